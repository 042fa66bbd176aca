/*
 * Two ways to build one object from four stored fields. get() calls get() on each field as an
 * hc.a_2 and passes the results to a new a5.s_2. w() calls w() on each field as a d8.w_2 and
 * passes the results to a new d1. Every call builds a new object.
 */
package app.ui2;

import a8.c1_2;
import a8.d1;

import android.util.SparseArray;

import java.util.concurrent.Executor;

public final class DependencyFactory implements w4.b_2, d8.w_2 {
    public final Object callbackMap;
    public final Object cache;
    public final Object sparseMap;
    public final Object listMap;

    public DependencyFactory(Object callbackMap, Object cache, Object sparseMap, Object listMap) {
        this.callbackMap = callbackMap;
        this.cache = cache;
        this.sparseMap = sparseMap;
        this.listMap = listMap;
    }

    /**
     * This form fills the fields with empty collections instead of the objects that get() and w()
     * cast to.
     */
    public DependencyFactory() {
        this.callbackMap = new s.b_2<>();
        this.sparseMap = new SparseArray<>();
        this.listMap = new s.f_2<>();
        this.cache = new s.b_2<>();
    }

    @Override
    public Object get() {
        return new a5.s_2(
                (Executor) ((hc.a_2)
                        callbackMap).get(),
                (b5.d_2) ((hc.a_2) cache).get(),
                (a5.t_2) ((hc.a_2) sparseMap).get(),
                (c5.a_2) ((hc.a_2) listMap).get());
    }

    @Override
    public Object w() {
        return new d1(
                (c1_2) ((d8.w_2) callbackMap).w(),
                (a8.x_2) ((d8.w_2) cache).w(),
                (a8.f0_2) ((d8.w_2) sparseMap).w(),
                (c8.b_2) ((d8.w_2) listMap).w());
    }
}
