/*
 * Opens a fixed web address in the device browser when tapped. It starts a view intent through the
 * activity of the stock-info dialog listener passed in at construction.
 */
package easy.stock;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens Barchart in the browser.
 */
final class BarchartLinkClickListener implements View.OnClickListener {

    final StockInfoDialogClickListener owner;

    BarchartLinkClickListener(StockInfoDialogClickListener stockInfoListener) {
        owner = stockInfoListener;
    }

    @Override
    public final void onClick(View v) {
        owner.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.barchart.com")));
    }

}
