/*
 * Passes each observed value straight to handler.h. kind only selects between two branches that
 * read a static field first and then forward in the same way, so both kinds behave alike.
 */
package app.launcher.home;

import androidx.lifecycle.Observer;

import aris.hacker.launcher.ui.HomeActivity;

import app.ui.FindMoreDialog;
import rc.l_2;

public final class ObserverForwarder implements Observer {
    public final int kind;
    public final l_2 handler;

    public ObserverForwarder(int kind, l_2 handler) {
        this.kind = kind;
        this.handler = handler;
    }

    @Override
    public final void onChanged(Object value) {
        int kind = this.kind;
        l_2 handler = this.handler;
        switch (kind) {
            case 0: {
                int unusedValue = HomeActivity.unusedInt;
                handler.h(value);
                return;
            }
            default: {
                int flags = FindMoreDialog.DEFAULT_FLAGS;
                handler.h(value);
                return;
            }
        }
    }
}
