package app.ui;

import android.content.DialogInterface;

import app.search.InstantSearchItem;

/**
 * OK handler of the delete confirmation. The deletion itself is done by DeleteItemCoroutine.
 */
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
        int flags = FindMoreDialog.DEFAULT_FLAGS;
        FindMoreDialog owner = this.owner;
        sc.h_2.e(owner, "this$0");
        InstantSearchItem instantSearchItem = this.instantSearchItem;
        sc.h_2.e(instantSearchItem, "$instantSearchItem");
        // The coroutine gets both the dialog and the item to delete.
        a8.w_2.z(owner, null, new DeleteItemCoroutine(owner, instantSearchItem, null), 3);
    }
}
