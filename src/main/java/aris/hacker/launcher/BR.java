/*
 * Holds int ids only. The private constructor prevents instances, so the class serves just for its
 * static constants.
 */
package aris.hacker.launcher;

/**
 * Stands for the class the data binding compiler generates: the ids of the layouts' variables
 * (_all = any property), in name order.
 */
public final class BR {
    public static final int _all = 0;
    public static final int model = 1;
    public static final int viewModel = 2;

    private BR() {
    }
}
