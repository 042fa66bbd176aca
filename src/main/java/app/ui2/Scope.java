/*
 * Serves as a scope for an evaluator: each Scope has a values map, a constants map, a parent link
 * and the runtime that evaluates expressions against it. Lookups and assignments walk up the
 * parent chain until a scope holds the name. Names in a scope's constants map are never
 * overwritten there. Through the four-object constructor, the same class also works as a provider
 * whose get() builds an a5 object from four other providers, chosen by API level.
 */
package app.ui2;

import android.content.Context;
import android.os.Build;

import com.google.android.gms.internal.measurement.f_2;
import com.google.android.gms.internal.measurement.j_2;
import com.google.android.gms.internal.measurement.p_2;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class Scope implements w4.b_2 {

    /**
     * Typed Object so that both roles can share the fields: a Scope chain with maps and runtime,
     * or four hc.a_2 providers for get().
     */
    public final Object parent;
    public final Object runtime;
    public final Object values;
    public final Object constants;

    public Scope(Object parent, Object runtime, Object values, Object constants) {
        this.parent = parent;
        this.runtime = runtime;
        this.values = values;
        this.constants = constants;
    }

    /**
     * Each child starts with empty values and constants maps of its own, so names it defines
     * shadow those of its parents.
     */
    public Scope(Scope parent, q3.r_2 runtime) {
        values = new HashMap<>();
        constants = new HashMap<>();
        this.parent = parent;
        this.runtime = runtime;
    }

    /**
     * Evaluates the node's children in the order G() yields their indices and returns the last
     * result. It stops early at the first j_2 result. A node with no children returns p_2.j0.
     */
    public final p_2 evaluateAll(f_2 node) {
        p_2 value = p_2.j0;
        Iterator<Integer> it = node.G();
        while (it.hasNext()) {
            int index = it.next().intValue();
            value = ((q3.r_2) runtime).e(this, node.s(index));
            if (value instanceof j_2) {
                break;
            }
        }
        return value;
    }

    public final p_2 evaluate(p_2 expression) {
        return ((q3.r_2) runtime).e(this, expression);
    }

    /**
     * Returns the value from the nearest scope that holds the name. If no scope in the chain does,
     * it throws IllegalArgumentException with the message "<name> is not defined".
     */
    public final p_2 resolve(String name) {
        Scope current = this;
        while (true) {
            Map<String, p_2> vars = (Map<String, p_2>) current.values;
            if (vars.containsKey(name)) {
                return vars.get(name);
            }
            Scope parent = (Scope) current.parent;
            if (parent == null) {
                throw new IllegalArgumentException(String.format("%s is not defined", name));
            }
            current = parent;
        }
    }

    public final Scope newChild() {
        return new Scope(this, (q3.r_2) this.runtime);
    }

    /**
     * Writes only into this scope. A name listed in this scope's constants is silently left alone,
     * and a null value removes the name.
     */
    public final void setLocal(String name, p_2 value) {
        if (((Map<String, p_2>) constants).containsKey(name)) {
            return;
        }
        if (value == null) {
            ((Map<String, p_2>) values).remove(name);
        } else {
            ((Map<String, p_2>) values).put(name, value);
        }
    }

    public final boolean isDefined(String name) {
        Scope current = this;
        while (true) {
            Map<String, p_2> vars = (Map<String, p_2>) current.values;
            if (vars.containsKey(name)) {
                return true;
            }
            Scope parent = (Scope) current.parent;
            if (parent == null) {
                return false;
            }
            current = parent;
        }
    }

    /**
     * Writes into the nearest scope that already holds the name, or into this scope if none does.
     * For example, if only the grandparent defines x, the walk moves up to the grandparent and the
     * write happens there. Only the constants of the chosen scope are checked.
     */
    public final void assign(String name, p_2 value) {
        Scope current = this;
        while (true) {
            Map<String, p_2> vars = (Map<String, p_2>) current.values;
            if (vars.containsKey(name)) {
                break;
            }
            Scope parent = (Scope) current.parent;
            if (parent == null || !parent.isDefined(name)) {
                break;
            }
            current = parent;
        }
        if (((Map<String, p_2>) current.constants).containsKey(name)) {
            return;
        }
        if (value == null) {
            ((Map<String, p_2>) current.values).remove(name);
        } else {
            ((Map<String, p_2>) current.values).put(name, value);
        }
    }

    @Override
    public final Object get() {
        Context context = (Context) ((hc.a_2) this.parent).get();
        b5.d_2 threadLocalStorage = (b5.d_2) ((hc.a_2) this.runtime).get();
        a5.g_2 uiModeManager = (a5.g_2) ((hc.a_2) this.values).get();
        d5.a_2 constantsProvider = (d5.a_2) ((hc.a_2) this.constants).get();
        // From API 21 on, builds an a5.e_2 from the first three providers. Older versions build an
        // a5.a_2 that also takes the fourth provider. Each get() call builds a new instance.
        return Build.VERSION.SDK_INT >= 21
            ? new a5.e_2(context, threadLocalStorage, uiModeManager)
            : new a5.a_2(context, uiModeManager, threadLocalStorage, constantsProvider);
    }
}
