/*
 * Ties a SelectThemeDialog's job to the dialog's lifetime, reading the job field when the dialog
 * is dismissed, not when the listener is built.
 */
package app.ui;

import kotlinx.coroutines.Job;

import android.content.DialogInterface;

/**
 * Dismissing the dialog cancels the owner's job. An unset job throws instead.
 */
public final class JobCancelListener
        implements DialogInterface.OnDismissListener {
    public final SelectThemeDialog owner;

    public JobCancelListener(SelectThemeDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        Job job = this.owner.job;
        if (job == null) {
            // That call always throws, so the throw null only satisfies the compiler and cancel
            // runs only on a set job.
            kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("job");
            throw null;
        }
        job.cancel(null);
    }
}
