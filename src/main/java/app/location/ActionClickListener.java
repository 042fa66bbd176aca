package app.location;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import aris.hacker.launcher.R;

import app.launcher.home.ConfigFragment;

import kotlin.jvm.internal.Intrinsics;

import console.ConfigDialog;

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
			// Kind 0 expects a ConfigDialog target; any other kind does nothing.
			case 0: {
				ConfigDialog dialog = (ConfigDialog)this.target;
				Intrinsics.checkNotNullParameter(dialog, "this$0");
				Activity ownerActivity = dialog.getOwnerActivity();
				// Only a FragmentActivity owner gets the config screen, but the dialog is
				// dismissed either way.
				if(ownerActivity instanceof FragmentActivity) {
					FragmentManager fragmentManager = ((FragmentActivity)ownerActivity).getSupportFragmentManager();
					fragmentManager.getClass();
					ConfigFragment fragment = new ConfigFragment();
					FragmentTransaction transaction = fragmentManager.beginTransaction();
					// 2 replaces whatever is in the container
					transaction.replace(R.id.fragmentContainer, fragment);
					if(!transaction.isAddToBackStackAllowed()) {
						throw new IllegalStateException("This FragmentTransaction is not allowed to be added to the back stack.");
					}
					// Added to the back stack under "fragment" so Back returns to the previous
					// screen.
					transaction.addToBackStack("fragment");
					transaction.commit();
				}
				dialog.dismiss();
				return;
			}
			default: {
				return;
			}
		}
	}
}
