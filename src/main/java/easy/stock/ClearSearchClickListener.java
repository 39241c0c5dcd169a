/*
 * Empties the search field, focuses it and asks the input method to show the keyboard for it.
 */
package easy.stock;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

final class ClearSearchClickListener implements View.OnClickListener {

    final ChoiseShareActivity activity;

    ClearSearchClickListener(ChoiseShareActivity choiseShareActivity) {
        activity = choiseShareActivity;
    }

    @Override
    public final void onClick(View v) {
        activity.searchEdit.setText("");
        // Focus comes first because the keyboard is requested for this field; SHOW_IMPLICIT is
        // only a hint the system may ignore.
        activity.searchEdit.requestFocus();
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(activity.searchEdit, InputMethodManager.SHOW_IMPLICIT);
    }

}
