/*
 * Switches the app to 12-hour time from the time format dialog. It clears
 * AppConstants.timeFormat24, deletes the stored time format setting instead of saving one, reloads
 * settings, refreshes the info screen and dismisses the dialog.
 */
package easy.stock;

import android.app.AlertDialog;
import android.view.View;

import easy.stock.database.SettingDbOps;
import easy.stock.model.SettingKind;

/**
 * Handles 12 hour time format.
 *
 */
final class TimeFormat12Listener implements View.OnClickListener {
	final TimeFormatDialogListener parent;
	private final AlertDialog dialog;

	TimeFormat12Listener(TimeFormatDialogListener listener,
			AlertDialog dialog) {
		this.parent = listener;
		this.dialog = dialog;
	}

	/**
	 * Applies 12 hour time format.
	 */
	@Override
	public final void onClick(View v) {
		// Switch to 12 hour format
		AppConstants.timeFormat24 = false;
		// Remove last setting
		SettingDbOps.deleteSetting(SettingKind.KIND_FORMAT_TIME.getValue(),
				parent.activity);
		// The 12-hour choice is stored as the absence of a time format row, unlike the 24-hour
		// listener, which saves the value 1.
		SettingDbOps.loadSettings(parent.activity);
		parent.activity.refreshViews();
		dialog.dismiss();
	}
}
