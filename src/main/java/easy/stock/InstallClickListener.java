/*
 * Sends a view intent for the full version's store address, read from AppConstants.fullMarketUrl,
 * through the info activity, so the system picks which app handles it.
 */
package easy.stock;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens the store page of the full version.
 */
final class InstallClickListener implements View.OnClickListener {
    final InfoActivity activity;

	InstallClickListener(InfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AppConstants.fullMarketUrl)));
	}
}
