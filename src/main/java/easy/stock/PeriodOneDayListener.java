package easy.stock;

import android.view.View;

/**
 * Shows chart for period of one day.
 *
 */
final class PeriodOneDayListener implements View.OnClickListener {
	final EasyStockSpecActivity activity;
	
	PeriodOneDayListener(EasyStockSpecActivity activity) {
		this.activity = activity;
	}

	/**
	 * Loads chart data for the period of one day.
	 * 
	 */
	@Override
	public final void onClick(View v) {
		// Period 0 is one day, as getPeriodLabel maps it.
		activity.showChart(0, null);
	}
}
