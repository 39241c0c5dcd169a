/*
 * Rebuilds the share screen's panels with false as the argument.
 */
package easy.stock;

import android.view.View;

final class ShareToggleClickListener implements View.OnClickListener {

    final ChoiseShareActivity activity;

    ShareToggleClickListener(ChoiseShareActivity choiseShareActivity) {
        activity = choiseShareActivity;
    }

    @Override
    public final void onClick(View v) {
        activity.reloadPanels(false);
    }

}
