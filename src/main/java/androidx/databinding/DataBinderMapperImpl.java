// Stands for the class the data binding compiler generates for the app (there is no compiler
// here): which binding class binds which layout. One line per data-binding layout.
package androidx.databinding;

import android.view.View;

import java.util.HashMap;
import java.util.Map;

/**
 * Finds a layout's binding by the layout's resource entry name, so the map keys are layout file
 * names, not numeric ids.
 */
class DataBinderMapperImpl {
    /** Layout resource name → binding class, made by its (View) constructor. */
    private static final Map<String, String> BINDINGS = new HashMap<>();

    static {
        BINDINGS.put("layout_plugin_future", "app.ui2.PlaceholderBinding");
        BINDINGS.put("layout_widget_battery", "app.ui2.ProgressPanelBindingImpl");
        BINDINGS.put("layout_widget_datetime", "app.ui2.TimeDateBinding");
    }

    ViewDataBinding getDataBinder(View view, int layoutId) {
        String layout = view.getResources().getResourceEntryName(layoutId);
        String binding = BINDINGS.get(layout);
        // An unlisted layout throws here instead of returning null.
        if (binding == null) {
            throw new IllegalArgumentException("No data binding for layout " + layout);
        }
        try {
            // The binding class needs a public constructor that takes a single View. A missing
            // class or constructor, or a constructor that throws, ends as IllegalStateException
            // naming both the layout and the binding.
            return (ViewDataBinding) Class.forName(binding).getConstructor(View.class).newInstance(view);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot bind " + layout + " with " + binding, e);
        }
    }
}
