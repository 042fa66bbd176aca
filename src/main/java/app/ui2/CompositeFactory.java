/*
 * Each call to w() builds a new u1_2 from the five stored objects and caches nothing. Three of
 * them are asked for their value with w() and cast. The time and clock objects are passed through
 * d8.v_2.a instead.
 */
package app.ui2;

import a8.c1_2;
import a8.u0_2;
import a8.u1_2;

public final class CompositeFactory implements d8.w_2 {
    public final Object sessionProvider;
    public final Object clockProvider;
    public final Object configProvider;
    public final Object timeProvider;
    public final Object storageProvider;

    public CompositeFactory(d8.w_2 sessionProvider, d8.u_2 timeProvider, d8.w_2 storageProvider, d8.w_2 clockProvider, d8.w_2 configProvider) {
        this.sessionProvider = sessionProvider;
        this.timeProvider = timeProvider;
        this.storageProvider = storageProvider;
        this.clockProvider = clockProvider;
        this.configProvider = configProvider;
    }

    @Override
    public final Object w() {
        return new u1_2(
                (a8.x_2) ((d8.w_2) sessionProvider).w(),
                d8.v_2.a((d8.w_2) timeProvider),
                (c1_2) ((d8.w_2) storageProvider).w(),
                d8.v_2.a((d8.w_2) clockProvider),
                (u0_2) ((d8.w_2) configProvider).w());
    }
}
