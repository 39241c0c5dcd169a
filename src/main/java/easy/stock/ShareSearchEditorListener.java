/*
 * Makes the keyboard's done, go, next and previous actions run the search by hiding the keyboard
 * and clicking the search button.
 */
package easy.stock;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

final class ShareSearchEditorListener implements TextView.OnEditorActionListener {

    final ChoiseShareActivity activity;

    ShareSearchEditorListener(ChoiseShareActivity choiseShareActivity) {
        activity = choiseShareActivity;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        boolean handled;
        // The four actions all lead to the same click, so ShareSearchClickListener does the actual
        // search.
        if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_GO || actionId == EditorInfo.IME_ACTION_NEXT || actionId == EditorInfo.IME_ACTION_PREVIOUS) {
            InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(activity.searchEdit.getWindowToken(), 0);
            activity.searchButton.performClick();
            handled = true;
        } else {
            // Returning false for other actions leaves them to the field's default handling.
            handled = false;
        }
        return handled;
    }

}
