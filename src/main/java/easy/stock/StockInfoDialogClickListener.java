/*
 * Opens a dialog with buttons that link to outside stock sites and one that closes it; each link
 * listener gets this listener as its owner.
 */
package easy.stock;

import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

final class StockInfoDialogClickListener implements View.OnClickListener {

    final ChoiseShareActivity activity;

    StockInfoDialogClickListener(ChoiseShareActivity choiseShareActivity) {
        activity = choiseShareActivity;
    }

    @Override
    public final void onClick(View v) {
        // Inflated without a parent, so the dialog supplies its own layout parameters.
        View view = LayoutInflater.from(activity).inflate(R.layout.view_stock_info, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setView(view);
        AlertDialog alertDialog = builder.create();
        // The size is set after show(); at density 3, dp100 is 300 pixels and the height becomes
        // 3.7 × 300 = 1110 pixels.
        alertDialog.show();
        ((Button) view.findViewById(R.id.vsi_btn_nasdaq)).setOnClickListener(new NasdaqLinkClickListener(this));
        ((Button) view.findViewById(R.id.vsi_btn_barchart)).setOnClickListener(new BarchartLinkClickListener(this));
        ((Button) view.findViewById(R.id.vsi_btn_marketwatch)).setOnClickListener(new MarketWatchLinkClickListener(this));
        ((Button) view.findViewById(R.id.vsi_btn_tradingcharts)).setOnClickListener(new TradingChartsLinkClickListener(this));
        ((Button) view.findViewById(R.id.vsi_btn_cancel)).setOnClickListener(new DismissInfoDialogListener(this, alertDialog));
        // Full width and a height of 3.7 times dp100; fails if dp100 was never set.
        alertDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, (int) (3.7D * AppConstants.dp100));
    }

}
