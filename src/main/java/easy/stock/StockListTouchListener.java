/*
 * Passes touches on the stock list to the activity's drag handling while in sort mode.
 */
package easy.stock;

import android.view.MotionEvent;
import android.view.View;

final class StockListTouchListener implements View.OnTouchListener {

    final EasyStockActivity activity;

    StockListTouchListener(EasyStockActivity easyStockActivity) {
        activity = easyStockActivity;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        if (activity.editMode) {
            activity.handleDragTouch(event);
        }
        // The event is consumed whenever a drag placeholder exists, even outside sort mode;
        // otherwise it goes on to normal handling.
        return activity.dragPlaceholder != null;
    }

}
