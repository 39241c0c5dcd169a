package easy.stock;

import android.view.View;

/**
 * Loads chart data for the period of one year.
 *
 */
final class PeriodOneYearListener implements View.OnClickListener {
	final EasyStockSpecActivity activity;
	
	PeriodOneYearListener(EasyStockSpecActivity activity) {
		this.activity = activity;
	}

	/**
	 * Loads chart data for the period of one year.
	 * 
	 */
	@Override
	public final void onClick(View v) {
		// Period 4 is one year, as getPeriodLabel maps it.
		activity.showChart(4, null);
	}
}
