package easy.stock;

import android.view.View;

/**
 * Loads chart data for the period of maximum.
 *
 */
final class PeriodMaxListener implements View.OnClickListener {
	final EasyStockSpecActivity activity;
	
	PeriodMaxListener(EasyStockSpecActivity activity) {
		this.activity = activity;
	}

	/**
	 * Loads chart data for the period of maximum.
	 * 
	 */
	@Override
	public final void onClick(View v) {
		// Period 6 is the maximum period, as getPeriodLabel maps it.
		activity.showChart(6, null);
	}
}
