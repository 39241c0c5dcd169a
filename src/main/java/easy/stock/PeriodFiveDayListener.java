package easy.stock;

import android.view.View;

/**
 * Loads chart data for the period of five days.
 *
 */
final class PeriodFiveDayListener implements View.OnClickListener {
	final EasyStockSpecActivity activity;
	
	PeriodFiveDayListener(EasyStockSpecActivity activity) {
		this.activity = activity;
	}

	/**
	 * Loads chart data for the period of five days.
	 * 
	 */
	@Override
	public final void onClick(View v) {
		// Period 1 is five days, as getPeriodLabel maps it.
		activity.showChart(1, null);
	}

}
