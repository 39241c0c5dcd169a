/*
 * The setting saved here is identical to the one RateLaterClickListener saves, so both choices
 * leave the same record; AppConstants.ratingAnswered is not changed by either.
 */
package easy.stock;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import easy.stock.database.SettingDbOps;
import easy.stock.model.SettingKind;
import easy.stock.model.Threshold;

/**
 * Opens the store page, then records the rating setting with value 1.
 */
final class RateAppClickListener implements DialogInterface.OnClickListener {

    final EasyStockActivity activity;

    RateAppClickListener(EasyStockActivity easyStockActivity) {
        activity = easyStockActivity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Uses the link chosen when AppConstants loaded.
        intent.setData(Uri.parse(AppConstants.selectedMarketUrl));
        activity.startActivity(intent);
        Threshold threshold = new Threshold();
        threshold.setKind(SettingKind.KIND_SET_RATING.getValue());
        threshold.setValue(1);
        SettingDbOps.saveSetting(threshold, activity);
        dialog.cancel();
    }

}
