package app.location;

import android.content.DialogInterface;
import android.widget.TextView;

import event.ConsoleTextSizeEvent;

import kotlin.jvm.internal.Ref;

import org.greenrobot.eventbus.EventBus;

/**
 * On cancel, posts and shows the size held before the dialog opened, undoing the previews.
 */
public final class TextSizeCancelListener implements DialogInterface.OnCancelListener {
	public final Ref.IntRef defaultSize;
	public final TextView textView;

	public TextSizeCancelListener(Ref.IntRef defaultSize, TextView textView) {
		this.defaultSize = defaultSize;
		this.textView = textView;
	}

	@Override  // android.content.DialogInterface$OnCancelListener
	public final void onCancel(DialogInterface dialog) {
		EventBus.getDefault().post(new ConsoleTextSizeEvent(defaultSize.element));
		textView.setText(String.valueOf(defaultSize.element));
	}
}
