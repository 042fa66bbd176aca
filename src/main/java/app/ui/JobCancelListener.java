package app.ui;

import ad.f1_2;

import android.content.DialogInterface;

/**
 * Dismissing the dialog calls m0(null) on the owner's job. An unset job throws instead.
 */
public final class JobCancelListener
        implements DialogInterface.OnDismissListener {
    public final ThemeScope owner;

    public JobCancelListener(ThemeScope owner) {
        this.owner = owner;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        ThemeScope owner = this.owner;
        sc.h_2.e(owner, "this$0");
        f1_2 job = owner.job;
        if (job == null) {
            sc.h_2.h("job");
            throw null;
        }
        job.m0(null);
    }
}
