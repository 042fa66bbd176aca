/*
 * Opens a single-choice dialog of console text sizes read from a resource array, with the current
 * size preselected. Picking a row previews that size at once through ChoiceClickListener. OK saves
 * the latest pick through TextSizeSaveListener, and cancelling restores the size the dialog opened
 * with through TextSizeCancelListener.
 */
package app.location;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import console.ConfigDialog;
import androidx.appcompat.app.AlertDialog;

import aris.hacker.launcher.R;

import app.manager.AppInstance;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class TextSizeClickListener implements View.OnClickListener {
	public final ConfigDialog dialog;
	public final TextView textView;
	public final int selectedSize;

	public TextSizeClickListener(ConfigDialog dialog, TextView textView, int selectedSize) {
		this.dialog = dialog;
		this.textView = textView;
		this.selectedSize = selectedSize;
	}

	@Override  // android.view.View$OnClickListener
	public final void onClick(View view) {
		// The resource array is read through the app-wide context; an unset AppInstance.instance
		// throws before any dialog is built.
		Context appInstance = AppInstance.instance;
		if(appInstance == null) {
			Intrinsics.throwUninitializedPropertyAccessException("instance");
			throw null;
		}
		int[] sizes = appInstance.getResources().getIntArray(R.array.console_output_text_size_array);
		ArrayList<String> sizeNames = new ArrayList<>(sizes.length);
		// Each size becomes its decimal label. For example, a resource array {12, 14, 16} gives
		// the choices "12", "14" and "16".
		for(int position = 0; position < sizes.length; ++position) {
			sizeNames.add(String.valueOf(sizes[position]));
		}
		String[] choices = sizeNames.toArray(new String[0]);
		// position of the current size in the list, -1 when it is not there
		int count = sizes.length;
		int checked = 0;
		while(true) {
			// With sizes {12, 14, 16} and selectedSize 14 the scan stops at 1; with selectedSize
			// 13 it runs off the end and yields -1.
			if(checked >= count) {
				checked = -1;
				break;
			}
			if(this.selectedSize == sizes[checked]) {
				break;
			}
			++checked;
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(dialog.getContext());
		// One IntRef, starting at selectedSize, is shared by the choice and save listeners so both
		// see the latest pick; cancel gets its own, which keeps selectedSize.
		Ref.IntRef defaultSize = new Ref.IntRef();
		defaultSize.element = this.selectedSize;
		builder.setTitle("Text Size");
		DialogInterface.OnClickListener callback = new ChoiceClickListener(defaultSize, choices, textView);
		// A checked value of -1 leaves every row unselected.
		builder.setSingleChoiceItems(choices, checked, callback);
		builder.setPositiveButton(android.R.string.ok, new TextSizeSaveListener(defaultSize));
		Ref.IntRef heldSize = new Ref.IntRef();
		heldSize.element = this.selectedSize;
		builder.setOnCancelListener(new TextSizeCancelListener(heldSize, textView));
		builder.create().show();
	}
}
