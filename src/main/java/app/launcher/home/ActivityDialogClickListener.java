/*
 * On a click, passes the stored activity to ActivityActions.confirm and then dismisses the stored
 * dialog, so confirm runs while the dialog is still showing.
 */
package app.launcher.home;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

public final class ActivityDialogClickListener implements View.OnClickListener {
    public final Activity activity;
    public final Dialog dialog;

    public ActivityDialogClickListener(Activity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        ActivityActions.confirm(activity);
        dialog.dismiss();
    }
}
