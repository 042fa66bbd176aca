/*
 * Each get() calls get() on the three stored objects and builds a new v4.i_2 from the Context and
 * the two d5.a_2 values. It keeps no result between calls.
 */
package app.ui2;

import android.content.Context;

public final class ServiceProviderFactory implements w4.b_2 {
    public final Object contextProvider;
    public final Object firstProvider;
    public final Object secondProvider;

    public ServiceProviderFactory(Object context, Object first, Object second) {
        this.contextProvider = context;
        this.firstProvider = first;
        this.secondProvider = second;
    }

    @Override
    public final Object get() {
        return new v4.i_2(
                (Context) ((hc.a_2) contextProvider).get(),
                (d5.a_2) ((hc.a_2) firstProvider).get(),
                (d5.a_2) ((hc.a_2) secondProvider).get());
    }
}
