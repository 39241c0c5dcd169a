package easy.stock;

import android.view.KeyEvent;
import android.view.View;

/**
 * Processes Enter key on keyboard in symbol edit field.
 *
 */
final class EnterKeyListener implements View.OnKeyListener {
	final ChoiseShareActivity activity;

	EnterKeyListener(ChoiseShareActivity activity) {
		this.activity = activity;
	}

	/**
	 * Handles using Enter key in symbol edit field.
	 */
	@Override
	public final boolean onKey(View v, int keyCode, KeyEvent event) {
		boolean result = false;

		// Only the key-down event fires, so one Enter press clicks Search once; all other keys
		// are not consumed.
		if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
			activity.searchButton.performClick();
			result = true;
		}
		return result;
	}
}
