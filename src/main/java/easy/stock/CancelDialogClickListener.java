/*
 * Cancels the dialog it is attached to and does nothing else.
 */
package easy.stock;

import android.content.DialogInterface;

final class CancelDialogClickListener implements DialogInterface.OnClickListener {

    final EasyStockActivity activity;

    CancelDialogClickListener(EasyStockActivity easyStockActivity) {
        activity = easyStockActivity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }

}
