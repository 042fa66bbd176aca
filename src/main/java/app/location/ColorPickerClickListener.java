/*
 * Opens a color picker dialog for a list row, starting at the row's current color. The picker's
 * change listener and the Cancel listener share one ColorSelectionState built on the target view,
 * while OK goes through a ColorPickerController on the same view. The dialog shows alpha and
 * brightness bars and takes its button labels from the platform OK and Cancel strings.
 */
package app.location;

import android.content.Context;
import android.view.View;

import adapter.ColorViewHolder;

import app.ads.ColorCancelListener;
import app.ads.ColorChangeListener;
import app.ads.ColorSelectListener;

import com.skydoves.colorpickerview.ColorPickerDialog;
import com.skydoves.colorpickerview.ColorPickerView;

import app.manager.AppInstance;

import kotlin.jvm.internal.Intrinsics;

import util.Dimensions;

public final class ColorPickerClickListener implements View.OnClickListener {
	public final ColorViewHolder holder;
	public final int color;
	public final View view;

	public ColorPickerClickListener(ColorViewHolder holder, int color, View view) {
		this.holder = holder;
		this.color = color;
		this.view = view;
	}

	@Override  // android.view.View$OnClickListener
	public final void onClick(View clicked) {
		Context context = holder.itemView.getContext();
		ColorSelectionState colorSelectionState = new ColorSelectionState(view);
		ColorPickerController colorPicker = new ColorPickerController(view);
		ColorPickerDialog.Builder dialog = new ColorPickerDialog.Builder(context);
		Context appInstance = AppInstance.instance;
		// AppInstance.instance must be set before any click; if it is not, a Kotlin
		// UninitializedPropertyAccessException is thrown and the throw null below is never
		// reached.
		if(appInstance == null) {
			Intrinsics.throwUninitializedPropertyAccessException("instance");
			throw null;
		}
		String title = appInstance.getString(android.R.string.ok);
		ColorSelectListener selectListener = new ColorSelectListener(colorPicker);
		dialog.setPositiveButton(title, selectListener);
		Context appInstance1 = AppInstance.instance;
		if(appInstance1 == null) {
			Intrinsics.throwUninitializedPropertyAccessException("instance");
			throw null;
		}
		String cancel = appInstance1.getString(android.R.string.cancel);
		// The Cancel listener gets the starting color along with the shared state, so it keeps the
		// value held before any change made in the picker.
		ColorCancelListener cancelListener = new ColorCancelListener(color, colorSelectionState);
		dialog.setNegativeButton(cancel, cancelListener);
		dialog.attachAlphaSlideBar(true);
		dialog.attachBrightnessSlideBar(true);
		// Converts 12 dp of space under the buttons to pixels for the dialog's display density.
		dialog.setBottomSpace(Dimensions.dpToPx(dialog.getContext(), 12));
		ColorPickerView colorPickerView = dialog.getColorPickerView();
		// Seeds the picker with the row's current color before the change listener is attached.
		colorPickerView.setInitialColor(color);
		colorPickerView.setColorListener(new ColorChangeListener(colorSelectionState));
		dialog.create().show();
	}
}
