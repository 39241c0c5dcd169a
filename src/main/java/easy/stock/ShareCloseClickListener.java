package easy.stock;

import android.view.View;

/**
 * Saves the selection before finishing so it is not lost.
 */
final class ShareCloseClickListener implements View.OnClickListener {

    final ChoiseShareActivity activity;

    ShareCloseClickListener(ChoiseShareActivity choiseShareActivity) {
        activity = choiseShareActivity;
    }

    @Override
    public final void onClick(View _v) {
        activity.saveSelection();
        activity.finish();
    }

}
