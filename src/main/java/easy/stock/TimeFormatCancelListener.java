/*
 * Closes the time format dialog without touching AppConstants.timeFormat24 or the stored setting;
 * the parent listener is kept but never read.
 */
package easy.stock;

import android.app.AlertDialog;
import android.view.View;

/**
 * Cancel time format.
 *
 */
final class TimeFormatCancelListener implements View.OnClickListener {
	final TimeFormatDialogListener parent;
	private final AlertDialog dialog;

	TimeFormatCancelListener(TimeFormatDialogListener listener,
			AlertDialog dialog) {
		this.parent = listener;
		this.dialog = dialog;
	}

	/**
	 * Cancel time format choice.
	 */
	@Override
	public final void onClick(View v) {
		dialog.dismiss();
	}
}
