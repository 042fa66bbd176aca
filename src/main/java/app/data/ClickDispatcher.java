/*
 * Handles a popup-menu choice for a widget. The change item passes the widget's info to its change
 * listener. The config item opens a dialog that lists the widget's options for editing.
 */
package app.data;

import adapter.OptionAdapter;

import android.app.Dialog;
import android.view.MenuItem;

import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import aris.hacker.launcher.R;

import app.model.WidgetOption;

import host.WidgetChangeListener;

import java.util.List;

import app.widget.BaseWidget;
import widget.OptionChangeListener;
import widget.UpdateClickListener;

/**
 * Callback whose behaviour is chosen by {@link #variant}; {@link #target} is the object it works on.
 */
public final class ClickDispatcher implements PopupMenu.OnMenuItemClickListener {
    public final int variant;
    public final Object target;

    public ClickDispatcher(int variant, Object target) {
        this.variant = variant;
        this.target = target;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        // The target is always cast to BaseWidget and variant is never consulted, so any other
        // target type fails here with a ClassCastException.
        BaseWidget _this = (BaseWidget) target;
        int itemId = item.getItemId();
        if (itemId == R.id.change) {
            WidgetChangeListener listener = _this.changeListener;
            // With no change listener set, choosing the change item does nothing.
            if (listener != null) {
                listener.onChange(_this.widgetInfo);
            }
        } else if (itemId == R.id.config) {
            List<WidgetOption> list = _this.getOptions();
            Dialog dialog = new Dialog(_this.context, R.style.MyDialog);
            dialog.setContentView(R.layout.dialog_config_widget);
            dialog.show();
            // findViewById depends on the setContentView call above. The update button's listener
            // receives both the widget and the dialog.
            dialog.findViewById(R.id.btn_update).setOnClickListener(new UpdateClickListener(_this, dialog));
            RecyclerView recyclerView = (RecyclerView) dialog.findViewById(R.id.recyclerView);
            recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext(), RecyclerView.VERTICAL, false));
            OptionAdapter _adapter = _this.adapter;
            recyclerView.setAdapter(_adapter);
            // The widget's own adapter is reused for the list. The option listener receives the
            // same list instance that the adapter shows.
            _adapter.setItems(list);
            _adapter.listener = new OptionChangeListener(list, _this);
        }
        // Returning false tells PopupMenu that the click was not consumed.
        return false;
    }
}
