package easy.stock;

import android.view.View;

import easy.stock.database.StockDao;
import easy.stock.model.Stock;
import easy.stock.view.QuoteRow;

import java.util.Iterator;
import java.util.List;

/**
 * Handles selecting or unselecting stock for sharing quotes.
 *
 */
final class ShareToggleListener implements View.OnClickListener {
    final ChoiseShareActivity activity;
    private final Stock item;
    private final QuoteRow row;

    ShareToggleListener(ChoiseShareActivity activity, Stock item, QuoteRow row) {
		this.activity = activity;
		this.item = item;
		this.row = row;
	}

	/**
     * Deletes stock from downloaded and toggles its share selection.
     */
    @Override
    public final void onClick(View v) {
        Integer itemId = item.getStockId();
        // Delete from downloaded any way
        StockDao.deleteStock(item.getStockId(), activity);

    	// The id is kept in itemId first, because the lookup below needs it after it is cleared
    	// here.
    	item.setStockId(null);
    	activity.shareItems.add(item);

    	// Check if this symbol was added to selected
		Stock result = null;
		List quotes = AppConstants.savedStocks;
		// A null id or a null list counts as not selected.
		if (itemId != null && quotes != null) {
			for (Iterator iter = quotes.iterator(); iter.hasNext();) {
				Stock quote = (Stock) iter.next();
				if (quote != null && quote.getStockId() != null
						&& quote.getStockId().equals(itemId)) {
					result = quote;
					break;
				}
			}
		}
		
    	// Not found means it is now selected; found means it is taken out of the selection.
    	if (result == null) {
            activity.reloadPanels(true);
        }
        else {
            // Remove from selected for share
    		AppConstants.savedStocks.remove(result);
            activity.reloadPanels(false);
            row.clearAnimation();
        }
    }
}
