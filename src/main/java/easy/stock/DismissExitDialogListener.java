/*
 * Closes the exit dialog without finishing the activity, unlike ExitDialogConfirmListener.
 */
package easy.stock;

import android.app.AlertDialog;
import android.view.View;

final class DismissExitDialogListener implements View.OnClickListener {

    final EasyStockActivity activity;
    private final AlertDialog dialog;

    DismissExitDialogListener(EasyStockActivity easyStockActivity, AlertDialog alertDialog) {
        activity = easyStockActivity;
        dialog = alertDialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
    }

}
