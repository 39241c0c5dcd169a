package easy.stock;

import android.view.View;

/**
 * Reloads quotes.
 *
 */
final class SpecReloadListener implements View.OnClickListener {
  final EasyStockSpecActivity activity;
	
	SpecReloadListener(EasyStockSpecActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * Reloads quotes.
	 */
	@Override
	public final void onClick(View v) {
		// Redraws from the stored quote and loads the charts.
		activity.updateViews(true);
	}

}
