/*
 * Closes the exit dialog and then finishes the activity.
 */
package easy.stock;

import android.app.AlertDialog;
import android.view.View;

final class ExitDialogConfirmListener implements View.OnClickListener {

    final EasyStockActivity activity;
    private final AlertDialog dialog;

    ExitDialogConfirmListener(EasyStockActivity easyStockActivity, AlertDialog alertDialog) {
        activity = easyStockActivity;
        dialog = alertDialog;
    }

    @Override
    public final void onClick(View v) {
        dialog.dismiss();
        activity.finish();
    }

}
