package easy.stock;

import android.content.Intent;
import android.view.View;

import easy.stock.model.Stock;

/**
 * Opens specification view for stock.
 *
 */
final class ItemClickListener implements View.OnClickListener {
	final EasyStockActivity activity;
	private final Stock item;

	ItemClickListener(EasyStockActivity activity, Stock item) {
		this.activity = activity;
		this.item = item;
	}

	/**
	 * Handles click into quote item and shows Spec view.
	 */
	@Override
	public final void onClick(View view) {
		// The selected stock is handed over through a static field, so it must be set before the
		// spec activity starts.
		activity.showProgress();
		EasyStockSpecActivity.stockData = item;
		Intent specIntent = new Intent(activity, EasyStockSpecActivity.class);
		activity.startActivityForResult(specIntent, 0);
	}
}
