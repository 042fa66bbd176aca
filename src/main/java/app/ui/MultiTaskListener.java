/*
 * A single class implements four unrelated callback interfaces, and each method casts the untyped
 * owner and payload fields to the types its callback needs. An instance therefore works only for
 * the interface it was built for; any other method fails with ClassCastException. The longest
 * path, get, applies a write batch's results document by document, then updates several stores and
 * the documents view. onMenuItemClick handles edit and delete for an item in FindMoreDialog.
 */
package app.ui;

import android.content.Context;
import android.view.MenuItem;

import androidx.appcompat.widget.l1_2;

import aris.hacker.launcher.R;

import app.search.InstantSearchItem;

import app.launcher.home.DismissDialogClickListener;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public final class MultiTaskListener
        implements l1_2.a_2,
        c5.a_2.a_3,
        ha.l_2,
        x6.a_2 {
    /**
     * Typed by the callback in use: a5.p_2 for c(), ga.m_2 for d(), ca.k_2 for get() and
     * FindMoreDialog for menu clicks.
     */
    public final Object owner;
    /**
     * Matches owner: Iterable for c(), wb.d0_2 for d(), a8.n0_2 for get() and InstantSearchItem
     * for menu clicks.
     */
    public final Object payload;

    public MultiTaskListener(Object owner, Object payload) {
        this.owner = owner;
        this.payload = payload;
    }

    @Override
    public final Object c() {
        a5.p_2 target = (a5.p_2)this.owner;
        Iterable items = (Iterable)this.payload;
        // The payload goes to target.c.h, and the callback always returns null.
        target.c.h(items);
        return null;
    }

    @Override
    public final Object d(x6.g_2 task) {
        ga.m_2 connection = (ga.m_2)this.owner;
        wb.d0_2 method = (wb.d0_2)this.payload;
        // getClass() acts as a null check, so a null owner throws NullPointerException before the
        // task is used.
        connection.getClass();
        return x6.j_2.e(((wb.b0_2) task.i()).C(method, connection.c));
    }

    @Override
    public final Object get() {
        ca.k_2 store = (ca.k_2)this.owner;
        a8.n0_2 batchResult = (a8.n0_2)this.payload;
        int storeFlags = ca.k_2.n;
        store.getClass();
        ea.g_2 batch = (ea.g_2)batchResult.a;
        store.c.h(batch, (com.google.protobuf.i_2)batchResult.d);
        ea.g_2 appliedBatch = (ea.g_2)batchResult.a;
        Iterator iterator = appliedBatch.a().iterator();
        int index;
        List<ea.f_2> mutations;
        Object results;
        // Each pass resets index, mutations and results, so when the loop ends index is 0 and the
        // second loop scans results from the start.
        while (true) {
            boolean hasNext = iterator.hasNext();
            index = 0;
            mutations = appliedBatch.d;
            results = batchResult.c;
            if (!hasNext) {
                break;
            }
            da.i_2 key = (da.i_2)iterator.next();
            ca.e0_2 documentCache = store.e;
            da.n_2 document = documentCache.g(key);
            da.r_2 version = (da.r_2)((q9.c_2)batchResult.e).c(key);
            // Every key in the batch must have an entry in batchResult.e; a missing entry fails
            // through a.a_2.r with this message.
            a.a_2.r(version != null, "docVersions should contain every doc in the write.");
            // Mutations are applied only when the cached version compares lower than the recorded
            // one: cached 5 against recorded 7 applies them, 7 against 7 skips them.
            if (document.c.compareTo(version) < 0) {
                int size = mutations.size();
                List resultList = (List)results;
                // results is indexed in step with mutations, so the two lists must have the same
                // length.
                a.a_2.r(resultList.size() == size, "Mismatch between mutations length (%d) and results length (%d)", size, resultList.size());
                for (; index < size; index++) {
                    ea.f_2 mutation = mutations.get(index);
                    // Only mutations whose a_5 equals the document's key are applied, each with
                    // the result at the same index.
                    if (mutation.a_5.equals(document.a)) {
                        mutation.b(document, (ea.h_2)resultList.get(index));
                    }
                }
                // The document is written back with batchResult.b unless u.f_2.b(document.b, 1)
                // holds.
                if (!u.f_2.b(document.b, 1)) {
                    documentCache.a(document, (da.r_2)batchResult.b);
                }
            }
        }
        // Once every key is processed, store.c.d, store.c.a and store.d.e run in this order.
        store.c.d(appliedBatch);
        store.c.a();
        store.d.e(appliedBatch.a_5);
        ca.h_2 documentsView = store.f;
        HashSet keys = new HashSet<>();
        while (true) {
            List resultList = (List)results;
            if (index >= resultList.size()) {
                break;
            }
            // Only keys of mutations whose result has a non-empty b are collected; with results
            // [empty, non-empty], only the second mutation's key is added.
            if (!((ea.h_2)resultList.get(index)).b.isEmpty()) {
                keys.add(mutations.get(index).a_5);
            }
            index++;
        }
        documentsView.g(documentsView.a_5.b(keys));
        // The return value is computed over the keys of the batch taken from batchResult.a at the
        // start.
        return store.f.b(batch.a());
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        FindMoreDialog findMoreDialog = (FindMoreDialog)this.owner;
        InstantSearchItem instantSearchItem = (InstantSearchItem)this.payload;
        int flags = FindMoreDialog.DEFAULT_FLAGS;
        sc.h_2.e(findMoreDialog, "this$0");
        sc.h_2.e(instantSearchItem, "$instantSearchItem");
        // Unknown item ids return false, so the click is not consumed; the delete case falls out
        // of the switch to the confirmation code below.
        switch (menuItem.getItemId()) {
            default: {
                return false;
            }
            case R.id.menu_edit: {
                findMoreDialog.showAddDialog(InstantSearchWebDialog.DialogState.EDIT, instantSearchItem.name);
                return true;
            }
            case R.id.menu_delete:
        }
        Context context = findMoreDialog.m();
        // With no context no dialog can be built, but the click still counts as handled.
        if (context == null) {
            return true;
        }
        androidx.appcompat.app.b_2.a_2 builder = new androidx.appcompat.app.b_2.a_2(context);
        builder.a.f = "Do you want to delete the item?";
        // OK starts the deletion through DeleteConfirmListener; cancel only closes the prompt via
        // DismissDialogClickListener.
        builder.c(android.R.string.ok, new DeleteConfirmListener(findMoreDialog, instantSearchItem));
        builder.b(android.R.string.cancel, new DismissDialogClickListener(1));
        builder.a().show();
        return true;
    }
}
