/*
 * Starts a view intent for a fixed web address when tapped. It reaches the activity through the
 * stock-info dialog listener handed to the constructor.
 */
package easy.stock;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens NASDAQ in the browser.
 */
final class NasdaqLinkClickListener implements View.OnClickListener {

    final StockInfoDialogClickListener owner;

    NasdaqLinkClickListener(StockInfoDialogClickListener stockInfoListener) {
        owner = stockInfoListener;
    }

    @Override
    public final void onClick(View v) {
        owner.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.nasdaq.com")));
    }

}
