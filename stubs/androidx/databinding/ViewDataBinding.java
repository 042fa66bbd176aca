// Stand-in for androidx.databinding:databinding-runtime (not served on Maven Central): the base
// class of the app's data bindings, with the members they call. A binding maps its layout's views
// (mapBindings), observes LiveData of its view model for the lifecycle owner set on it
// (updateLiveDataRegistration), and re-runs executeBindings on the main thread after a change
// (requestRebind).
package androidx.databinding;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.viewbinding.ViewBinding;

public abstract class ViewDataBinding implements ViewBinding {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final View root;
    private final LiveData<?>[] liveData;
    private final Observer<?>[] observers;
    private LifecycleOwner lifecycleOwner;
    private boolean pendingRebind;
    // A rebind asked for before the owner started runs when it starts.
    private final LifecycleEventObserver onStart = (source, event) -> {
        if (event == Lifecycle.Event.ON_START) {
            executePendingBindings();
        }
    };
    private final Runnable rebind = () -> {
        synchronized (this) {
            pendingRebind = false;
        }
        executePendingBindings();
    };

    protected ViewDataBinding(Object bindingComponent, View root, int localFieldCount) {
        this.root = root;
        this.liveData = new LiveData<?>[localFieldCount];
        this.observers = new Observer<?>[localFieldCount];
    }

    /** Writes the bound values into the views; dirty flags tell which. */
    protected abstract void executeBindings();

    public abstract boolean hasPendingBindings();

    /** An observed value of local field localFieldId changed; true when the views must rebind. */
    protected abstract boolean onFieldChange(int localFieldId, Object object, int fieldId);

    @Override
    public View getRoot() {
        return root;
    }

    public LifecycleOwner getLifecycleOwner() {
        return lifecycleOwner;
    }

    /** LiveData fields are observed only while an owner is set, and for that owner's lifecycle. */
    public void setLifecycleOwner(LifecycleOwner owner) {
        if (owner == lifecycleOwner) {
            return;
        }
        for (int i = 0; i < liveData.length; i++) {
            if (liveData[i] != null) {
                liveData[i].removeObserver(observer(i));
            }
        }
        if (lifecycleOwner != null) {
            lifecycleOwner.getLifecycle().removeObserver(onStart);
        }
        lifecycleOwner = owner;
        if (owner != null) {
            owner.getLifecycle().addObserver(onStart);
        }
        for (int i = 0; i < liveData.length; i++) {
            if (liveData[i] != null && owner != null) {
                liveData[i].observe(owner, observer(i));
            }
        }
        if (owner != null) {
            requestRebind();
        }
    }

    /**
     * There is no guard against executeBindings being re-entered while it runs, unlike the
     * library, which turns such a nested call into a fresh rebind request.
     */
    public void executePendingBindings() {
        if (hasPendingBindings()) {
            executeBindings();
        }
    }

    /** Runs the pending bindings on the main thread, once the owner (if any) is started. */
    protected void requestRebind() {
        if (lifecycleOwner != null
                && !lifecycleOwner.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            return;
        }
        synchronized (this) {
            if (pendingRebind) {
                return;
            }
            pendingRebind = true;
        }
        // Posts to a main-looper Handler at once, while the library waits for the next
        // Choreographer frame; under Robolectric the rebind runs when the main looper is idled.
        MAIN.post(rebind);
    }

    /** Observes data as local field localFieldId (replacing what was there); true if it changed. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    protected boolean updateLiveDataRegistration(int localFieldId, LiveData<?> data) {
        if (liveData[localFieldId] == data) {
            return false;
        }
        if (liveData[localFieldId] != null) {
            liveData[localFieldId].removeObserver(observer(localFieldId));
        }
        liveData[localFieldId] = data;
        if (data != null && lifecycleOwner != null) {
            data.observe(lifecycleOwner, (Observer) observer(localFieldId));
        }
        return true;
    }

    /** Tells property listeners that fieldId changed; the app registers none on its bindings. */
    protected void notifyPropertyChanged(int fieldId) {
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private Observer observer(int localFieldId) {
        if (observers[localFieldId] == null) {
            observers[localFieldId] = value -> {
                // BR._all (0): the value as a whole changed.
                if (onFieldChange(localFieldId, liveData[localFieldId], 0)) {
                    requestRebind();
                }
            };
        }
        return observers[localFieldId];
    }

    protected static int safeUnbox(Integer boxed) {
        return boxed == null ? 0 : boxed;
    }

    /**
     * The layout's views by binding slot: a view tagged "binding_N" (or the layout root tagged
     * "layout/name_N") goes to slot N, a view whose id viewsWithIds maps goes to that slot.
     */
    protected static Object[] mapBindings(Object bindingComponent, View root, int numBindings,
            IncludedLayouts includes, SparseIntArray viewsWithIds) {
        // bindingComponent and includes are ignored here, whereas the library also places the
        // views of included layouts into their binding slots.
        Object[] bindings = new Object[numBindings];
        mapBindings(root, bindings, viewsWithIds);
        return bindings;
    }

    private static void mapBindings(View view, Object[] bindings, SparseIntArray viewsWithIds) {
        Object tag = view.getTag();
        int index = -1;
        if (tag instanceof String) {
            String text = (String) tag;
            if (text.startsWith("binding_")) {
                index = Integer.parseInt(text.substring("binding_".length()));
            } else if (text.startsWith("layout/")) {
                index = Integer.parseInt(text.substring(text.lastIndexOf('_') + 1));
            }
        }
        if (index < 0 && viewsWithIds != null && view.getId() != View.NO_ID) {
            index = viewsWithIds.get(view.getId(), -1);
        }
        if (index >= 0 && index < bindings.length && bindings[index] == null) {
            bindings[index] = view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                mapBindings(group.getChildAt(i), bindings, viewsWithIds);
            }
        }
    }

    /** Layouts included by a data-binding layout; the app's bindings bind their includes themselves. */
    protected static class IncludedLayouts {
    }
}
