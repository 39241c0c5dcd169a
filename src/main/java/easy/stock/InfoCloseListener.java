package easy.stock;

import android.view.View;

/**
 * Closes info view when user click Close button.
 *
 */
final class InfoCloseListener implements View.OnClickListener {
    final InfoActivity activity;

	InfoCloseListener(InfoActivity activity) {
		this.activity = activity;
	}

	/**
	 * Shows progress dialogue and closes activity.
	 */
	@Override
	public final void onClick(View v) {
		// Shows progress before finishing to cover the close.
		activity.showProgress();
		activity.finish();
	}
}
