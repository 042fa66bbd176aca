/*
 * Click handler for a config dialog: for kind 0 it shows a new ConfigFragment in the owner
 * activity's fragment container and then closes the dialog.
 */
package app.location;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import aris.hacker.launcher.R;

import app.launcher.home.ConfigFragment;

import console.ConfigDialog;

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
				Activity ownerActivity = dialog.getOwnerActivity();
				// A null owner, or one that is not a FragmentActivity, skips the fragment swap,
				// but the dialog is still dismissed.
				if(ownerActivity instanceof FragmentActivity) {
					FragmentManager fragmentManager = ((FragmentActivity)ownerActivity).getSupportFragmentManager();
					ConfigFragment fragment = new ConfigFragment();
					FragmentTransaction transaction = fragmentManager.beginTransaction();
					transaction.replace(R.id.fragmentContainer, fragment);
					// The back stack entry lets Back pop the ConfigFragment and bring back what
					// the container held before.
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
