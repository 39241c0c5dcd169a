/*
 * Saves the tapped row's stock: it builds a new stock from the row's company and symbol, inserts
 * it, removes the match from shareItems, and then either reloads the panels after a null id or
 * stores the new id, adds the stock to AppConstants.savedStocks and reloads.
 */
package easy.stock;

import android.view.View;

import easy.stock.database.StockDao;
import easy.stock.model.Stock;
import easy.stock.view.QuoteRow;

final class StockRowToggleClickListener implements View.OnClickListener {

    final ChoiseShareActivity activity;
    private final QuoteRow row;

    StockRowToggleClickListener(ChoiseShareActivity choiseShareActivity, QuoteRow quoteRow) {
        activity = choiseShareActivity;
        row = quoteRow;
    }

    @Override
    public final void onClick(View v) {
        Stock stock = new Stock();
        stock.setCompany(row.getItem().getCompany());
        stock.setSymbol(row.getItem().getSymbol());

        Long stockId = StockDao.insertStock(stock, activity);

        // Matching the new copy depends on Stock.equals; if neither the copy nor the row's own
        // item is found, the whole list is cleared.
        if (activity.shareItems.contains(stock)) {
            activity.shareItems.remove(stock);
        } else if (activity.shareItems.contains(row.getItem())) {
            activity.shareItems.remove(row.getItem());
        } else {
            activity.shareItems.clear();
        }

        // With no id nothing is added to savedStocks, and reloadPanels gets true instead of false.
        if (stockId == null) {
            activity.reloadPanels(true);
            return;
        }

        stock.setStockId(stockId.intValue());

        // Shared list read elsewhere; the stock now carries the id returned by the insert.
        AppConstants.savedStocks.add(stock);
        activity.reloadPanels(false);
        row.clearAnimation();
    }

}
