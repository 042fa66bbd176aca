/*
 * Dismiss listener shared by two dialogs and chosen by kind. Any nonzero kind treats target as a
 * SelectWidgetDialog and calls m0(null) on its job. Kind 0 treats target as a PremiumDialog,
 * unregisters it from the default EventBus and posts follow-up work to its handler.
 */
package app.ui;

import ad.f1_2;

import android.content.DialogInterface;

public final class DismissDispatcher
        implements DialogInterface.OnDismissListener {
    public final int kind;
    public final Object target;

    public DismissDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        int kind = this.kind;
        if (kind != 0) {
            SelectWidgetDialog selectWidgetDialog = (SelectWidgetDialog)this.target;
            sc.h_2.e(selectWidgetDialog, "this$0");
            f1_2 job = selectWidgetDialog.job;
            // A null job ends in an exception, not a skipped call.
            if (job == null) {
                sc.h_2.h("job");
                throw null;
            }
            job.m0(null);
            return;
        }
        PremiumDialog premiumDialog = (PremiumDialog)this.target;
        sc.h_2.e(premiumDialog, "this$0");
        // The try block keeps an exception from unregister from stopping the handler post below.
        try {
            org.greenrobot.eventbus.EventBus.getDefault().unregister(premiumDialog);
        }
        catch (Exception exception) {
            // Failures while unregistering are ignored.
        }
        // The follow-up work is posted to the dialog's handler, not run inside the dismiss
        // callback.
        premiumDialog.handler.post(new androidx.activity.g_2(3, premiumDialog));
    }
}
