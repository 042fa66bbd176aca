/*
 * Click handler whose kind selects the target: kind 0 opens FindMoreDialog's add dialog in CREATE
 * mode with an empty name, while any other kind passes its PluginPanel to sc.h_2.e and does
 * nothing more.
 */
package app.ui;

import android.view.View;

import plugin.PluginPanel;

public final class SwitchClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public SwitchClickListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            // Writing default first does not change matching: kind 0 still goes to case 0, and
            // case 0 is last, so it needs no break.
            default: {
                PluginPanel pluginPanel = (PluginPanel)this.target;
                sc.h_2.e(pluginPanel, "this$0");
                break;
            }
            case 0: {
                FindMoreDialog findMoreDialog = (FindMoreDialog)this.target;
                int flags = FindMoreDialog.DEFAULT_FLAGS;
                sc.h_2.e(findMoreDialog, "this$0");
                findMoreDialog.showAddDialog(InstantSearchWebDialog.DialogState.CREATE, "");
            }
        }
    }
}
