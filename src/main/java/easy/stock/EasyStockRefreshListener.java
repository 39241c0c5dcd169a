/*
 * Connects the pull-to-refresh library to the main activity: each refresh gesture calls
 * startRefresh on the activity given at construction, and the view that fired it is ignored.
 */
package easy.stock;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Handles quotes refreshing.
 *
 */
final class EasyStockRefreshListener implements PullToRefreshBase.OnRefreshListener {
	final EasyStockActivity activity;
	
	EasyStockRefreshListener(EasyStockActivity activity) {
		this.activity = activity;
	}

	/** 
	 * Handles refresh request. 
	 */
	@Override
	public final void onRefresh(PullToRefreshBase refreshView) {
		activity.startRefresh();
	}
}
