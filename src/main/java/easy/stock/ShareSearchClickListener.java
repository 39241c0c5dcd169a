/*
 * Runs a search from the share screen: it hides the keyboard, clears the current results, and
 * either shows an error or starts a CurrencyStatusTask for the typed text. The task receives the
 * activity's own views and the shareItems list, which holds one placeholder stock for the query.
 */
package easy.stock;

import android.app.Activity;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;

import easy.stock.model.Stock;
import easy.stock.loader.CurrencyStatusTask;

final class ShareSearchClickListener implements View.OnClickListener {

    final ChoiseShareActivity activity;

    ShareSearchClickListener(ChoiseShareActivity choiseShareActivity) {
        activity = choiseShareActivity;
    }

    @Override
    public final void onClick(View v) {
        InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(activity.searchEdit.getWindowToken(), 0);
        String query = activity.searchEdit.getText().toString();
        // Results are cleared before validation, so a failed search also leaves the list empty.
        activity.shareItems.clear();
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Activity.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        // No network is checked before an empty query: offline with an empty field shows
        // error_connect, online with an empty field shows csa_03.
        String error = (ni == null || !ni.isConnectedOrConnecting()) ? activity.getResources().getString(R.string.error_connect)
                : (query == null || query.length() == 0) ? activity.getString(R.string.csa_03)
                : null;
        // If errorText is null the error is ignored and the search proceeds.
        if (error != null && activity.errorText != null) {
            activity.errorText.setText(error);
            activity.errorText.setVisibility(View.VISIBLE);
            return;
        }

        Animation animation = AnimationUtils.loadAnimation(activity, R.anim.rotate);
        activity.loadingImage.startAnimation(animation);
        activity.loadingImage.setVisibility(View.VISIBLE);
        activity.refreshText.setVisibility(View.VISIBLE);
        // A placeholder stock whose symbol is the raw query and whose id is -1.
        Stock stock = new Stock();
        stock.setSymbol(query);
        stock.setStockId(-1);
        activity.shareItems.add(stock);

        try {
            if (activity.errorText != null) {
                activity.errorText.setText("");
                activity.errorText.setVisibility(View.GONE);
            }
            // The task reads shareItems, which now holds only the queried stock.
            new CurrencyStatusTask(activity, activity.shareItems, activity.actionButton, activity.loadingImage, activity.refreshText,
                    activity.errorText).execute(new String[0]);
        } catch (Exception ex) {
            // Any exception while creating or starting the task is only logged; the loading
            // animation started above keeps running.
            Log.e(activity.logTag, "e-221 = " + ex.toString());
        }
    }

}
