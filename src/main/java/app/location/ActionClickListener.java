package app.location;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import aris.hacker.launcher.R;

import app.launcher.home.ConfigFragment;

import kotlin.jvm.internal.Intrinsics;

import plugin.ConsoleFragment;

/**
 * Click handler shared by two targets; kind decides what the stored target is cast to.
 */
public final class ActionClickListener implements View.OnClickListener {
	public final int kind;
	public final Object target;

	public ActionClickListener(int kind, Object target) {
		this.kind = kind;
		this.target = target;
	}

	@Override  // android.view.View$OnClickListener
	public final void onClick(View view) {
		switch(this.kind) {
			// Kind 0 expects a TextSizeDialog target. Any other kind expects a ConsoleFragment,
			// and a mismatched target throws ClassCastException.
			case 0: {
				TextSizeDialog dialog = (TextSizeDialog)this.target;
				Intrinsics.checkNotNullParameter(dialog, "this$0");
				Activity ownerActivity = dialog.getOwnerActivity();
				// Only a FragmentActivity owner gets the config screen, but the dialog is
				// dismissed either way.
				if(ownerActivity instanceof FragmentActivity) {
					FragmentManager fragmentManager = ((FragmentActivity)ownerActivity).getSupportFragmentManager();
					fragmentManager.getClass();
					ConfigFragment fragment = new ConfigFragment();
					BackStackRecord transaction = new BackStackRecord(fragmentManager);
					// 2 replaces whatever is in the container
					transaction.doAddOp(R.id.fragmentContainer, fragment, null, 2);
					if(!transaction.mAllowAddToBackStack) {
						throw new IllegalStateException("This FragmentTransaction is not allowed to be added to the back stack.");
					}
					// Added to the back stack under "fragment" so Back returns to the previous
					// screen.
					transaction.mAddToBackStack = true;
					transaction.mName = "fragment";
					transaction.commitInternal(false);
				}
				dialog.dismiss();
				return;
			}
			default: {
				Intrinsics.checkNotNullParameter((ConsoleFragment)this.target, "this$0");
				return;
			}
		}
	}
}
