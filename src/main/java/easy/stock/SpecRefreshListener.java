/*
 * Connects the pull-to-refresh gesture on the spec screen to the activity's loadChart call; the
 * view that fired the refresh is not used.
 */
package easy.stock;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Refreshes stock chart.
 *
 */
final class SpecRefreshListener implements PullToRefreshBase.OnRefreshListener {
	final EasyStockSpecActivity activity;
	
	SpecRefreshListener(EasyStockSpecActivity activity) {
		this.activity = activity;
	}

	/**
	 * Loads chart for stock symbol.
	 *
	 */	
	@Override
	public final void onRefresh(PullToRefreshBase refreshView) {
		activity.loadChart();
	}
}
