/*
 * Whichever dialog button was pressed, passes the activity given at construction to
 * AppHelper.openAppSettingsFromActivity; the dialog itself is neither read nor dismissed here.
 */
package app.launcher.home;

import android.app.Activity;
import android.content.DialogInterface;

import app.ads.AppHelper;

public final class ActivityPermissionClickListener implements DialogInterface.OnClickListener {
    public final Activity activity;

    public ActivityPermissionClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        Activity activity = this.activity;
        AppHelper.openAppSettingsFromActivity(activity);
    }
}
