/*
 * Closes the language dialog without changing anything: the click only dismisses the dialog it was
 * given, and the parent listener is stored but never read.
 */
package easy.stock;

import android.app.AlertDialog;
import android.view.View;

/**
 * Handles close language panel.
 *
 */
final class LanguageCancelListener implements View.OnClickListener {
	final LanguageDialogListener parent;
	private final AlertDialog dialog;

	LanguageCancelListener(LanguageDialogListener listener,
			AlertDialog dialog) {
		this.parent = listener;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.dismiss();
	}
}
