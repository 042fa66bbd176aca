/*
 * On any dialog button press, passes the stored activity to ActivityActions.reset and then
 * dismisses the dialog, so reset runs before the dialog closes.
 */
package app.launcher.home;

import android.app.Activity;
import android.content.DialogInterface;

public final class ActivityResetClickListener implements DialogInterface.OnClickListener {
    public final Activity activity;

    public ActivityResetClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        Activity activity = this.activity;
        ActivityActions.reset(activity);
        dialogInterface.dismiss();
    }
}
