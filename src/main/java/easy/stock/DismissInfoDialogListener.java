/*
 * Closes the stock info dialog built by StockInfoDialogClickListener, which passes itself and that
 * dialog in.
 */
package easy.stock;

import android.app.AlertDialog;
import android.view.View;

final class DismissInfoDialogListener implements View.OnClickListener {

    final StockInfoDialogClickListener owner;
    private final AlertDialog alertDialog;

    DismissInfoDialogListener(StockInfoDialogClickListener stockInfoListener, AlertDialog dialog) {
        owner = stockInfoListener;
        alertDialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        alertDialog.dismiss();
    }

}
