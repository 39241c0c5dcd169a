package easy.stock;

import android.view.View;

/**
 * Loads chart data for the period of six months.
 *
 */
final class PeriodSixMonthListener implements View.OnClickListener {
	final EasyStockSpecActivity activity;
	
	PeriodSixMonthListener(EasyStockSpecActivity activity) {
		this.activity = activity;
	}

	/**
	 * Loads chart data for the period of six months.
	 * 
	 */
	@Override
	public final void onClick(View v) {
		// Period 3 is six months, as getPeriodLabel maps it.
		activity.showChart(3, null);
	}
}
