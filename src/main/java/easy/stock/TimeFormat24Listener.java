/*
 * Switches the app to 24-hour time: it sets AppConstants.timeFormat24, deletes any stored time
 * format setting and saves a new one with value 1, reloads settings, refreshes the info screen and
 * dismisses the dialog, in that order.
 */
package easy.stock;

import android.app.AlertDialog;
import android.view.View;

import easy.stock.database.SettingDbOps;
import easy.stock.model.SettingKind;
import easy.stock.model.Threshold;

/**
 * Shows 24 hour time format.
 *
 */
final class TimeFormat24Listener implements View.OnClickListener {
	final TimeFormatDialogListener parent;
	private final AlertDialog dialog;

	TimeFormat24Listener(TimeFormatDialogListener listener,
			AlertDialog dialog) {
		this.parent = listener;
		this.dialog = dialog;
	}

    /**
     * Applies 24 hour time format.
     */
    @Override
    public final void onClick(View v) {
        // Switch to 24 hour format
        AppConstants.timeFormat24 = true;
        // Remove last setting
        SettingDbOps.deleteSetting(SettingKind.KIND_FORMAT_TIME.getValue(),
                parent.activity);
        // Insert time format in a database
        Threshold setting = new Threshold();
        setting.setKind(SettingKind.KIND_FORMAT_TIME.getValue());
        // A stored value of 1 marks 24 hours; the 12-hour listener saves no row at all.
        setting.setValue(1);
        SettingDbOps.saveSetting(setting, parent.activity);
        // Settings are reloaded after the save and before refreshViews reads timeFormat24 to set
        // the button text.
        SettingDbOps.loadSettings(parent.activity);
        parent.activity.refreshViews();
        dialog.dismiss();
    }
}
