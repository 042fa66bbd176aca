/*
 * Opens the stored url with a view intent from the stored activity, then dismisses the dialog. A
 * failed launch, for example when no app can handle the url, is caught and printed. The dialog is
 * dismissed either way.
 */
package app.launcher.home;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

public final class OpenUrlDialogClickListener implements View.OnClickListener {
    public final Activity activity;
    public final String url;
    public final Dialog dialog;

    public OpenUrlDialogClickListener(Activity activity, String url, Dialog dialog) {
        this.activity = activity;
        this.url = url;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        try {
            activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(url)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        dialog.dismiss();
    }
}
