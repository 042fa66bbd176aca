/*
 * On any button press of the dialog it is attached to, hands the stored activity to
 * AppHelper.openAppSettingsFromActivity, ignoring both the dialog and the button index.
 */
package app.launcher.home;

import android.app.Activity;
import android.content.DialogInterface;

import app.ads.AppHelper;

public final class ActivityPermissionClickListener2 implements DialogInterface.OnClickListener {
    public final Activity activity;

    public ActivityPermissionClickListener2(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        Activity activity = this.activity;
        AppHelper.openAppSettingsFromActivity(activity);
    }
}
