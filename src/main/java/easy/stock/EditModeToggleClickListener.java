/*
 * Switches the main list between normal and sort mode: it flips editMode, turns pull-to-refresh
 * off while sorting, swaps the sort button icon, clears any drag in progress when leaving sort
 * mode, and then updates every QuoteCard in the shared stock list layout.
 */
package easy.stock;

import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;

import easy.stock.view.QuoteCard;

final class EditModeToggleClickListener implements View.OnClickListener {

    final EasyStockActivity activity;

    EditModeToggleClickListener(EasyStockActivity easyStockActivity) {
        activity = easyStockActivity;
    }

    @Override
    public final void onClick(View v) {
        activity.editMode = !activity.editMode;
        // Pull-to-refresh is disabled in sort mode so a vertical drag moves a card instead of
        // starting a refresh.
        activity.pullToRefreshScroll.setMode(activity.editMode ? Mode.DISABLED : Mode.PULL_FROM_START);
        activity.sortButton.setCompoundDrawablesWithIntrinsicBounds(null,
                activity.getResources().getDrawable(activity.editMode ? R.drawable.ic_nemu_sort_enable : R.drawable.ic_menu_strelka), null, null);
        // On leaving sort mode the drag state is dropped and the floating placeholder view is
        // removed from the root layout, so no stale drag survives into normal mode.
        if (!activity.editMode) {
            activity.dragItem = null;
            activity.dragIndex = null;
            if (activity.dragPlaceholder != null) {
                activity.dragPlaceholder.clearAnimation();
                activity.rootLayout.removeView(activity.dragPlaceholder);
                activity.dragPlaceholder = null;
            }
        }

        // Children that are not QuoteCard are skipped, so other views in the list keep their
        // settings.
        for (int i = 0; i < EasyStockActivity.stockListLayout.getChildCount(); ++i) {
            if (EasyStockActivity.stockListLayout.getChildAt(i) != null && EasyStockActivity.stockListLayout.getChildAt(i) instanceof QuoteCard) {
                QuoteCard card = (QuoteCard) EasyStockActivity.stockListLayout.getChildAt(i);
                card.setSortVisible(activity.editMode);
                // In sort mode the card takes no clicks, so a drag on it reaches the list's listener.
                card.setClickable(!activity.editMode);
                card.setLongClickable(!activity.editMode);
                if (!activity.editMode) {
                    card.setHighlighted(false);
                }
            }
        }

    }

}
