package easy.stock;

import android.view.View;

/**
 * Handles long click on app item. 
 * The click is not consumed.
 *
 */
final class EasyStockLongClickListener implements View.OnLongClickListener {
	final EasyStockActivity activity;

	EasyStockLongClickListener(EasyStockActivity activity) {
		this.activity = activity;
	}

	/**
	 * Handles long click on any element of the list.
	 * 
	 * @see android.view.View.OnLongClickListener#onLongClick(View)
	 */
	@Override
	public final boolean onLongClick(View v) {
		boolean result = false;
		// The click is never consumed, in edit mode or not, so the normal click still follows.
		if (activity.editMode) {
			// Nothing is done in edit mode
		}
		return result;
	}	
}
