/*
 * Handles the OK button: stores the latest picked size from the shared IntRef under the
 * console_text_size preference, then closes the dialog.
 */
package app.location;

import android.content.DialogInterface;

import kotlin.jvm.internal.Ref;

import app.prefs.AppPreferences;

public final class TextSizeSaveListener implements DialogInterface.OnClickListener {
	public final Ref.IntRef defaultSize;

	public TextSizeSaveListener(Ref.IntRef defaultSize) {
		this.defaultSize = defaultSize;
	}

	@Override  // android.content.DialogInterface$OnClickListener
	public final void onClick(DialogInterface dialog, int which) {
		int size = defaultSize.element;
		// apply writes the change asynchronously, so the dismiss below does not wait for storage.
		AppPreferences.getPreferences().edit().putInt("console_text_size", size).apply();
		dialog.dismiss();
	}
}
