/*
 * Each click on the attached view calls applyQuotes on the main activity it was given; the clicked
 * view itself is not read.
 */
package easy.stock;

import android.view.View;

/**
 * Refreshes quotes.
 *
 */
final class EasyStockRefreshClickListener implements View.OnClickListener {
	final EasyStockActivity activity;

	EasyStockRefreshClickListener(EasyStockActivity activity) {
		this.activity = activity;
	}

	/**
	 * Refreshes quotes.
	 */
	@Override
	public final void onClick(View v) {
		activity.applyQuotes();
	}
}
