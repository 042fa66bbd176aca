/*
 * Reacts to a click according to kind, which also fixes what target must be. Kind 0 expects a
 * Context and opens the home settings through AppHelper.openHomeSettings. Every other kind expects
 * a Dialog and dismisses it.
 */
package app.launcher.home;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import app.ads.AppHelper;

public final class ContextDialogClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ContextDialogClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                Context context = (Context) target;
                AppHelper.openHomeSettings(context);
                return;
            }
            default: {
                Dialog dialog = (Dialog) target;
                dialog.dismiss();
                return;
            }
        }
    }
}
