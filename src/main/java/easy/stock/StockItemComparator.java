package easy.stock;

import easy.stock.model.Stock;

import java.util.Comparator;

/**
 * Orders stocks by position; any null position makes the pair equal, so such stocks keep their
 * place in a stable sort.
 */
final class StockItemComparator implements Comparator {

    final ChoiseShareActivity activity;

    StockItemComparator(ChoiseShareActivity choiseShareActivity) {
        activity = choiseShareActivity;
    }

    @Override
    public final int compare(Object _s1, Object _s2) {
        Stock s1 = (Stock) _s1;
        Stock s2 = (Stock) _s2;
        if (s1.getPosition() != null && s2.getPosition() != null) {
            return s1.getPosition().compareTo(s2.getPosition());
        }
        return 0;
    }

}
