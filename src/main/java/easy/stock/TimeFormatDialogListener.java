package easy.stock;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;

/**
 * Shows dialog for choice of the preferred time format.
 *
 */
final class TimeFormatDialogListener implements View.OnClickListener {
    final InfoActivity activity;

	TimeFormatDialogListener(InfoActivity infoActivity) {
		this.activity = infoActivity;
	}

	/**
	 * Shows dialog for choice of the preferred time format.
	 */
	@Override
	public final void onClick(View v) {
		// Get time format dialog
		View dialogView = LayoutInflater.from(activity).inflate(
				R.layout.view_choice_time_format, null);
		// Build activity dialog
		AlertDialog.Builder confirmBuilder = new AlertDialog.Builder(activity);
		confirmBuilder.setView(dialogView);
		AlertDialog dialog = confirmBuilder.create();
        dialog.show();

		Button button12 = (Button) dialogView.findViewById(R.id.vctf_btn_12);
		// The highlighted button follows timeFormat24: yellow marks the current format.
		button12.setBackgroundResource(AppConstants.timeFormat24 ? 
				R.drawable.fone_panel_operation_3 : R.drawable.fone_panel_operation_3_yellow);
		button12.setOnClickListener(new TimeFormat12Listener(this, dialog));

		Button button24 = (Button) dialogView.findViewById(R.id.vctf_btn_24);
		button24.setBackgroundResource(AppConstants.timeFormat24 ?
				R.drawable.fone_panel_operation_3_yellow : R.drawable.fone_panel_operation_3);
		button24.setOnClickListener(new TimeFormat24Listener(this, dialog));

        Button cancel = (Button) dialogView.findViewById(R.id.vctf_btn_cancel);
        cancel.setOnClickListener(new TimeFormatCancelListener(this, dialog));
        
        // The height is three times dp100, set after show() so the window exists.
        dialog.getWindow().setLayout(LayoutParams.FILL_PARENT, AppConstants.dp100 * 3);
	}
}
