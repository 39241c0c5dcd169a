package easy.stock;

import android.app.AlertDialog;
import android.view.View;

/**
 * Shows the disclaimer in a dialog whose button closes it.
 */
final class DisclaimerClickListener implements View.OnClickListener {
    final InfoActivity activity;

	DisclaimerClickListener(InfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// A null listener on the positive button still closes the dialog when the button is
		// tapped.
		new AlertDialog.Builder(activity)
				.setTitle(R.string.i_12)
				.setMessage(R.string.disclaimer)
				.setPositiveButton(android.R.string.ok, null)
				.show();
	}
}
