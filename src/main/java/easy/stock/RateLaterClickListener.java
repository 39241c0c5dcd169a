/*
 * Records the rating setting with value 1 and cancels the dialog, opening nothing; the stored
 * record matches the one RateAppClickListener writes.
 */
package easy.stock;

import android.content.DialogInterface;

import easy.stock.database.SettingDbOps;
import easy.stock.model.SettingKind;
import easy.stock.model.Threshold;

final class RateLaterClickListener implements DialogInterface.OnClickListener {

    final EasyStockActivity activity;

    RateLaterClickListener(EasyStockActivity easyStockActivity) {
        activity = easyStockActivity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Threshold threshold = new Threshold();
        threshold.setKind(SettingKind.KIND_SET_RATING.getValue());
        threshold.setValue(1);
        SettingDbOps.saveSetting(threshold, activity);
        dialog.cancel();
    }

}
