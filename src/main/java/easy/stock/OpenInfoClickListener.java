/*
 * Shows progress and opens the info screen for a result, with the same request code 0 as
 * AddStockClickListener.
 */
package easy.stock;

import android.content.Intent;
import android.view.View;

final class OpenInfoClickListener implements View.OnClickListener {

    final EasyStockActivity activity;

    OpenInfoClickListener(EasyStockActivity easyStockActivity) {
        activity = easyStockActivity;
    }

    @Override
    public final void onClick(View v) {
        activity.showProgress();
        Intent intent = new Intent(activity, InfoActivity.class);
        activity.startActivityForResult(intent, 0);
    }

}
