/*
 * Dialog button listener that starts a DeleteItemCoroutine for its item on the owning
 * FindMoreDialog, whichever button index is passed.
 */
package app.ui;

import android.content.DialogInterface;

import app.search.InstantSearchItem;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class DeleteConfirmListener
        implements DialogInterface.OnClickListener {
    public final InstantSearchItem instantSearchItem;
    public final FindMoreDialog owner;

    public DeleteConfirmListener(FindMoreDialog owner, InstantSearchItem instantSearchItem) {
        this.owner = owner;
        this.instantSearchItem = instantSearchItem;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        // owner is used as the coroutine scope, so the delete job runs under the dialog's scope;
        // EmptyCoroutineContext adds nothing to that context and DEFAULT schedules the job at
        // once.
        BuildersKt.launch(owner, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new DeleteItemCoroutine(owner, instantSearchItem));
    }
}
