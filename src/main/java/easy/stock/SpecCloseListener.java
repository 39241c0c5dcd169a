/*
 * Closes the spec screen on click: it shows the activity's progress dialog first and then finishes
 * the activity.
 */
package easy.stock;

import android.view.View;

/**
 * Closes specification view.
 *
 */
final class SpecCloseListener implements View.OnClickListener {
  final EasyStockSpecActivity activity;
	
	SpecCloseListener(EasyStockSpecActivity activity) {
		this.activity = activity;
	}
	
	/**
	 * Navigates to App View.
	 */
	@Override
	public final void onClick(View v) {
		activity.showProgress();
		activity.finish();
	}
}
