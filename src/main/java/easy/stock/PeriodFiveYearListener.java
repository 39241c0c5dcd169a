package easy.stock;

import android.view.View;

/**
 * Loads chart data for the period of five years.
 *
 */
final class PeriodFiveYearListener implements View.OnClickListener {
	final EasyStockSpecActivity activity;
	
	PeriodFiveYearListener(EasyStockSpecActivity activity) {
		this.activity = activity;
	}

	/**
	 * Loads chart data for the period of five years.
	 * 
	 */
	@Override
	public final void onClick(View v) {
		// Period 5 is five years, as getPeriodLabel maps it.
		activity.showChart(5, null);
	}
}
