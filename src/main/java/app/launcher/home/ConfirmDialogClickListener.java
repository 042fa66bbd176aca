/*
 * Dismisses a dialog on click. Kind 0 first opens the home settings through
 * AppHelper.openHomeSettings, and every other kind only dismisses.
 */
package app.launcher.home;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import app.ads.AppHelper;

public final class ConfirmDialogClickListener implements View.OnClickListener {
    public final int kind;
    public final Dialog dialog;

    public ConfirmDialogClickListener(Dialog dialog, int kind) {
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                // The dialog's own context is used for the settings call, so no separate Context
                // has to be stored.
                Context context = dialog.getContext();
                AppHelper.openHomeSettings(context);
                dialog.dismiss();
                return;
            }
            default: {
                dialog.dismiss();
                return;
            }
        }
    }
}
