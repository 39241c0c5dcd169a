package easy.stock;

import android.view.View;

/**
 * Loads chart data for the period of one month.
 *
 */
final class PeriodOneMonthListener implements View.OnClickListener {
	final EasyStockSpecActivity activity;
	
	PeriodOneMonthListener(EasyStockSpecActivity activity) {
		this.activity = activity;
	}

	/**
	 * Loads chart data for the period of one month.
	 */
	@Override
	public final void onClick(View v) {
		// Period 2 is one month, as getPeriodLabel maps it.
		activity.showChart(2, null);
	}
}
