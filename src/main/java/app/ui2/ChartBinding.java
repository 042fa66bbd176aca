/*
 * Binds a monitor panel that has a line chart to a MonitorPluginBase.Model and recolors its three
 * horizontal lines, divider and eight labels from the model's themeColor. The constructor takes
 * views from a 19-slot array, checks that an included terminal layout has its required children,
 * tags the root with itself and sets the initial-bind bit. setViewModel and y() add bits to
 * dirtyFlags. t() copies and clears them under the lock and reapplies the color when any of the
 * low three bits was set, and u() says whether bits remain.
 */
package app.ui2;

import android.graphics.drawable.ColorDrawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.t_2;

import aris.hacker.launcher.R.ViewIds;
import aris.hacker.launcher.view.HorizontalLineView;
import aris.hacker.launcher.view.TerminalWindowView;

import lecho.lib.hellocharts.view.LineChartView;

import adapters.ColorBindingAdapters;
import plugin.MonitorPluginBase;
import views.ViewLookup;

public final class ChartBinding extends ChartBindingBase
{

    public ChartBinding(View view)
    {
        this(view, mapViews(view));
    }

    private ChartBinding(View view, Object[] views)
    {
        // Index order must follow ChartBindingBase's parameters: 18 is the chart, 4, 9 and 1 are
        // the lines, 10 is the divider, then come the eight labels. Slots 15 to 18 come from
        // viewIdMap.
        super(view, (LineChartView)views[18], (HorizontalLineView)views[4], (HorizontalLineView)views[9], (HorizontalLineView)views[1], (View)views[10], (AppCompatTextView)views[5], (AppCompatTextView)views[12], (AppCompatTextView)views[2], (AppCompatTextView)views[7], (AppCompatTextView)views[6], (AppCompatTextView)views[11], (AppCompatTextView)views[3], (AppCompatTextView)views[8]);
        LinearLayout dateGroup = (LinearLayout)views[16];
        LinearLayout memoryGroup = (LinearLayout)views[17];
        LinearLayout timeGroup = (LinearLayout)views[15];
        horizontalLine1.setTag(null);
        horizontalLine2.setTag(null);
        horizontalLine3.setTag(null);
        ((LinearLayout) (views[0])).setTag(null);
        // Slot 13 holds the chart container; slot 14 is the included layout checked below.
        chartContainer = (FrameLayout)views[13];
        chartContainer.setTag(null);
        Object included = views[14];
        // the included terminal layout must contain all of its required views
        includeCheck:
        {
            if (included != null)
            {
                View includedView = (View)included;
                // missingId always holds the ID being looked up, so the throw reports the first
                // one absent. Example: with bling found and button absent, missingId is button and
                // the message carries button's resource name.
                int missingId = ViewIds.bling;
                if ((LinearLayout)ViewLookup.findChildViewById(includedView, ViewIds.bling) != null)
                {
                    missingId = ViewIds.button;
                    if ((LinearLayout)ViewLookup.findChildViewById(includedView, ViewIds.button) != null)
                    {
                        // This cast throws ClassCastException if the included root is not a
                        // RelativeLayout.
                        RelativeLayout terminalRoot = (RelativeLayout)includedView;
                        missingId = ViewIds.terminalConsoleView;
                        if ((TerminalWindowView)ViewLookup.findChildViewById(includedView, ViewIds.terminalConsoleView) != null)
                        {
                            // All three children were found, so the throw is skipped; a null slot
                            // 14 skips the whole check.
                            break includeCheck;
                        }
                    }
                }
                String resourceName = includedView.getResources().getResourceName(missingId);
                throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
            }
        }
        divider.setTag(null);
        labelText1.setTag(null);
        labelText2.setTag(null);
        labelText3.setTag(null);
        labelText4.setTag(null);
        labelText5.setTag(null);
        labelText6.setTag(null);
        labelText7.setTag(null);
        labelText8.setTag(null);
        view.setTag(ViewIds.dataBinding, this);
        synchronized (this)
        {
            // Only bit 2 is set, so the first t() call repaints even before a model arrives.
            dirtyFlags = 4L;
        }

        A();
    }

    private static Object[] mapViews(View view)
    {
        // 19 covers the indices 0 to 18 that the constructor reads.
        return ViewDataBinding.x(view, 19, viewIdMap);
    }

    @Override
    public final void setViewModel(MonitorPluginBase.Model model)
    {
        viewModel = model;
        synchronized (this)
        {
            // OR keeps earlier bits, so 4 becomes 6 on the first model.
            dirtyFlags |= 2L;
        }

        k();
        A();
    }

    @Override
    public final void t()
    {
        long l;
        synchronized (this)
        {
            // Taking and zeroing the flags in one locked step keeps bits raised by y() during the
            // repaint for the next pass.
            l = dirtyFlags;
            dirtyFlags = 0L;
        }
        MonitorPluginBase.Model model = viewModel;
        // bit 0: color data changed, bit 1: view model changed, bit 2: initial bind
        long changed = l & 7L;
        int color = 0;
        Integer integer = null;
        if (changed != 0L)
        {
            t_2<Integer> colorData;
            if (model != null)
            {
                colorData = model.themeColor;
            } else
            {
                colorData = null;
            }
            // Slot 0 gets the current themeColor, or null when the model is null.
            D(0, colorData);
            if (colorData != null)
            {
                integer = colorData.d();
            }
            // integer stays null when either the model or its themeColor is null; the lines below
            // get that boxed value, while the divider and labels get B's result.
            color = ViewDataBinding.B(integer);
        }
        if (changed != 0L)
        {
            // The line views receive the boxed Integer, which may be null, not the int used for
            // the labels.
            ColorBindingAdapters.setLineColor(horizontalLine1, integer);
            ColorBindingAdapters.setLineColor(horizontalLine2, integer);
            ColorBindingAdapters.setLineColor(horizontalLine3, integer);
            int intValue = color;
            // A fresh ColorDrawable is built on each pass that has a change.
            divider.setBackground(new ColorDrawable(intValue));
            labelText1.setTextColor(color);
            labelText2.setTextColor(color);
            labelText3.setTextColor(color);
            labelText4.setTextColor(color);
            labelText5.setTextColor(color);
            labelText6.setTextColor(color);
            labelText7.setTextColor(color);
            labelText8.setTextColor(color);
        }
    }

    @Override
    public final boolean u()
    {
        // True while any bit is pending, including right after the constructor sets 4.
        synchronized (this)
        {
            if (dirtyFlags != 0L)
            {
                return true;
            }
            return false;
        }
    }

    /**
     * Only slot 0 with field ID 0 sets bit 0 and returns true; other pairs return false. The cast
     * throws ClassCastException if slot 0's object is not a t_2.
     */
    @Override
    public final boolean y(int i, int j, Object observable)
    {
        boolean flag = false;
        if (i != 0)
        {
            return false;
        }
        observable = (t_2)observable;
        if (j == 0)
        {
            synchronized (this)
            {
                dirtyFlags |= 1L;
                flag = true;
            }
            return flag;
        } else
        {
            return false;
        }
    }

    public final FrameLayout chartContainer;
    public long dirtyFlags = -1L;
    public static final SparseIntArray viewIdMap = new SparseIntArray();

    static 
    {
        // Slot 18 is the chart passed to the base; slots 15 to 17 are the time, date and memory
        // groups, which the constructor casts into locals.
        viewIdMap.put(ViewIds.group_time, 15);
        viewIdMap.put(ViewIds.group_date, 16);
        viewIdMap.put(ViewIds.group_memory, 17);
        viewIdMap.put(ViewIds.lineChartView, 18);
    }
}
