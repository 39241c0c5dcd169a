/*
 * Finishes the activity when the back key reaches the exit dialog, unless the activity's
 * exitDialogShown flag is set.
 */
package easy.stock;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class ExitKeyListener implements DialogInterface.OnKeyListener {

    final EasyStockActivity activity;

    ExitKeyListener(EasyStockActivity easyStockActivity) {
        activity = easyStockActivity;
    }

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // A set flag is only cleared, so the first key event after it is set never finishes; a
        // later back event, such as the release of the same press, does. Returning false lets the
        // dialog handle every key as usual.
        if (activity.exitDialogShown != null && activity.exitDialogShown) {
            activity.exitDialogShown = false;
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            dialog.dismiss();
            activity.finish();
        }
        return false;
    }

}
