package easy.stock;

import easy.stock.model.Stock;

import java.util.Comparator;

/**
 * This class compares stocks by the position on the screen.
 */
final class ItemDateComparator implements Comparator {
    final EasyStockActivity activity;

	ItemDateComparator(EasyStockActivity activity) {
		this.activity = activity;
	}
	
    /**
     * Stocks with a null position come after all stocks that have one, and compare as equal to
     * each other.
     */
    public final int compare(Object obj1, Object obj2) {
        Stock i1 = (Stock) obj1;
        Stock i2 = (Stock) obj2;

        int result = 0;
        if (i1.getPosition() != null && i2.getPosition() != null) {
        	result = i1.getPosition().compareTo(i2.getPosition());
        } else if (i1.getPosition() != null || i2.getPosition() != null) {
        	result = i1.getPosition() != null ? -1 : 1;
        }
        return result;
    }
}
