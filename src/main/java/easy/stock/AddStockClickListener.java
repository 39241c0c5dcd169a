/*
 * Starts the share-choosing screen for a result with request code 0, showing progress first;
 * OpenInfoClickListener uses the same code for its screen.
 */
package easy.stock;

import android.content.Intent;
import android.view.View;

final class AddStockClickListener implements View.OnClickListener {

    final EasyStockActivity activity;

    AddStockClickListener(EasyStockActivity easyStockActivity) {
        activity = easyStockActivity;
    }

    @Override
    public final void onClick(View v) {
        activity.showProgress();
        Intent intent = new Intent(activity, ChoiseShareActivity.class);
        activity.startActivityForResult(intent, 0);
    }

}
