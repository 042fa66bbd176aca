/*
 * Dismisses the dialog whose button was pressed. kind selects between two branches that both call
 * dismiss, so the result is the same for any kind and any button.
 */
package app.launcher.home;

import android.content.DialogInterface;

public final class DismissDialogClickListener implements DialogInterface.OnClickListener {
    public final int kind;

    public DismissDialogClickListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (kind) {
            case 0:
                dialogInterface.dismiss();
                return;
            default: {
                dialogInterface.dismiss();
                return;
            }
        }
    }
}
