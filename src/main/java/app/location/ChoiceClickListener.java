/*
 * Live preview for a text-size pick: the tapped label becomes the new size in the shared IntRef,
 * is posted as a ConsoleTextSizeEvent, and is shown in the TextView.
 */
package app.location;

import android.content.DialogInterface;
import android.widget.TextView;

import event.ConsoleTextSizeEvent;

import kotlin.jvm.internal.Ref;

import org.greenrobot.eventbus.EventBus;

public final class ChoiceClickListener implements DialogInterface.OnClickListener {
	public final Ref.IntRef defaultSize;
	public final String[] choices;
	public final TextView textView;

	public ChoiceClickListener(Ref.IntRef defaultSize, String[] choices, TextView textView) {
		this.defaultSize = defaultSize;
		this.choices = choices;
		this.textView = textView;
	}

	@Override  // android.content.DialogInterface$OnClickListener
	public final void onClick(DialogInterface dialog, int which) {
		// which is the row index into choices. Labels are decimal strings, so "14" gives 14; a
		// non-numeric label would make parseInt throw NumberFormatException.
		defaultSize.element = Integer.parseInt(choices[which]);
		EventBus.getDefault().post(new ConsoleTextSizeEvent(defaultSize.element));
		textView.setText(String.valueOf(defaultSize.element));
	}
}
