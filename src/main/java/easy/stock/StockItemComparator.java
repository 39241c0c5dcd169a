package easy.stock;

import easy.stock.model.Stock;

import java.util.Comparator;

/**
 * Orders stocks by position; stocks with a null position come after all others and keep their
 * order among themselves in a stable sort.
 */
final class StockItemComparator implements Comparator {

    final ChoiseShareActivity activity;

    StockItemComparator(ChoiseShareActivity choiseShareActivity) {
        activity = choiseShareActivity;
    }

    @Override
    public final int compare(Object obj1, Object obj2) {
        Stock s1 = (Stock) obj1;
        Stock s2 = (Stock) obj2;
        if (s1.getPosition() != null && s2.getPosition() != null) {
            return s1.getPosition().compareTo(s2.getPosition());
        }
        return s1.getPosition() != null ? -1 : s2.getPosition() != null ? 1 : 0;
    }

}
