package easy.stock;

import android.view.View;

/**
 * Shows progress, then finishes; adds and removes are already stored when tapped.
 */
final class ShareCloseClickListener implements View.OnClickListener {

    final ChoiseShareActivity activity;

    ShareCloseClickListener(ChoiseShareActivity choiseShareActivity) {
        activity = choiseShareActivity;
    }

    @Override
    public final void onClick(View v) {
        activity.showProgress();
        activity.finish();
    }

}
