package easy.stock;

import android.view.MotionEvent;
import android.view.View;

import easy.stock.view.QuoteCard;

/**
 * Starts a drag when edit mode is on and the touch is on the row's sort handle.
 */
final class StockRowTouchListener implements View.OnTouchListener {

    final EasyStockActivity activity;
    private final QuoteCard row;

    StockRowTouchListener(EasyStockActivity easyStockActivity, QuoteCard card) {
        activity = easyStockActivity;
        row = card;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        if (!activity.editMode) {
            return false;
        }

        activity.dragItem = null;
        activity.dragIndex = null;
        // Dragging starts only from the sort handle in the rightmost part of the row
        if (!(event.getRawX() <= AppConstants.displayWidth - AppConstants.displayWidth * 0.22D)) {
            activity.dragItem = row;
            activity.dragItem.setHighlighted(true);
            activity.dragStartY = event.getRawY();

            // dragIndex stays null if the row is not found among the list's cards.
            for (int i = 0; i < EasyStockActivity.stockListLayout.getChildCount(); ++i) {
                if (EasyStockActivity.stockListLayout.getChildAt(i) != null && EasyStockActivity.stockListLayout.getChildAt(i) instanceof QuoteCard && EasyStockActivity.stockListLayout.getChildAt(i).equals(row)) {
                    activity.dragIndex = i;
                    break;
                }
            }
        }
        // Always returns false; in sort mode the card is not clickable, so the touch goes on to the
        // list's listener.
        return false;
    }

}
