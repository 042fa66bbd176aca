/*
 * Dismisses the dialog given at construction when the attached view is clicked; the clicked view
 * itself is not used.
 */
package app.launcher.home;

import android.app.Dialog;
import android.view.View;

import aris.hacker.launcher.ui.HomeActivity;

public final class DismissDialogListener implements View.OnClickListener {
    public final Dialog dialog;

    public DismissDialogListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        int unusedValue = HomeActivity.unusedInt;
        Dialog dialog = this.dialog;
        dialog.dismiss();
    }
}
