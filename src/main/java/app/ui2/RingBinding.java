/*
 * Binds a ring-gauge panel to a MonitorPluginBase.Model and recolors its texts, two horizontal
 * lines and divider from the model's themeColor. The constructor takes views from a 21-slot array,
 * hands each included view in slots 11 to 14 to f0_2.c, tags the root with itself and sets the
 * initial-bind bit. setViewModel and y() raise bits in dirtyFlags. t() copies and clears them
 * under the lock and reapplies the color when any of the low three bits was set, and u() reports
 * pending bits.
 */
package app.ui2;

import android.graphics.drawable.ColorDrawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.f0_2;
import androidx.lifecycle.t_2;

import aris.hacker.launcher.R.ViewIds;
import aris.hacker.launcher.view.HorizontalLineView;
import aris.hacker.launcher.view.progress.RingProgressView;

import adapters.ColorBindingAdapters;
import plugin.MonitorPluginBase;

public final class RingBinding extends RingBindingBase
{

    public RingBinding(View view)
    {
        this(view, mapViews(view));
    }

    private RingBinding(View view, Object[] views)
    {
        // Order must follow RingBindingBase's parameters: 6 is the title, 17 and 19 are the rings,
        // 4 and 9 the lines, 5 the container, 1 the divider, and 7, 8, 10, 3 and 2 the five value
        // texts.
        super(view, (AppCompatTextView)views[6], (RingProgressView)views[17], (AppCompatTextView)views[7], (HorizontalLineView)views[4], (HorizontalLineView)views[9], (AppCompatTextView)views[8], (RingProgressView)views[19], (AppCompatTextView)views[10], (LinearLayout)views[5], (View)views[1], (AppCompatTextView)views[3], (AppCompatTextView)views[2]);
        // Slots 15, 16, 18 and 20 come from viewIdMap and are only cast here.
        RelativeLayout batteryGroup = (RelativeLayout)views[16];
        LinearLayout activityGroup = (LinearLayout)views[15];
        RelativeLayout storageGroup = (RelativeLayout)views[18];
        RelativeLayout storageSideGroup = (RelativeLayout)views[20];
        titleText1.setTag(null);
        valueText1.setTag(null);
        horizontalLine1.setTag(null);
        ((LinearLayout) (views[0])).setTag(null);
        // included layouts
        if (views[11] != null)
        {
            // Null include slots are skipped; each present one is passed to f0_2.c.
            f0_2.c((View)views[11]);
        }
        if (views[12] != null)
        {
            f0_2.c((View)views[12]);
        }
        if (views[13] != null)
        {
            f0_2.c((View)views[13]);
        }
        if (views[14] != null)
        {
            f0_2.c((View)views[14]);
        }
        horizontalLine2.setTag(null);
        valueText2.setTag(null);
        valueText3.setTag(null);
        container.setTag(null);
        divider.setTag(null);
        valueText4.setTag(null);
        valueText5.setTag(null);
        view.setTag(ViewIds.dataBinding, this);
        synchronized (this)
        {
            // Only bit 2 is set, so the first t() repaints even without a model.
            dirtyFlags = 4L;
        }

        A();
    }

    private static Object[] mapViews(View view)
    {
        // 21 covers the indices 0 to 20 that the constructor reads.
        return ViewDataBinding.x(view, 21, viewIdMap);
    }

    @Override
    public final void setViewModel(MonitorPluginBase.Model model)
    {
        viewModel = model;
        synchronized (this)
        {
            // OR keeps pending bits, so a first model after construction leaves 6.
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
            // Copying and zeroing in one locked step keeps bits raised by y() during the repaint
            // for the next pass.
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
                // integer stays null when the model or its themeColor is null; the two lines below
                // get this boxed value.
                integer = colorData.d();
            }
            color = ViewDataBinding.B(integer);
        }
        if (changed != 0L)
        {
            // Only texts, lines and the divider change color; the rings and the container are left
            // as they are.
            titleText1.setTextColor(color);
            valueText1.setTextColor(color);
            ColorBindingAdapters.setLineColor(horizontalLine1, integer);
            ColorBindingAdapters.setLineColor(horizontalLine2, integer);
            valueText2.setTextColor(color);
            valueText3.setTextColor(color);
            // The divider and the text views use the null-safe int from B.
            int intValue = color;
            divider.setBackground(new ColorDrawable(intValue));
            valueText4.setTextColor(color);
            valueText5.setTextColor(color);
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

    public static final SparseIntArray viewIdMap = new SparseIntArray();
    public long dirtyFlags = -1L;

    static 
    {
        // Slots 17 and 19 are the rings passed to the base; the other four are only cast in the
        // constructor.
        viewIdMap.put(ViewIds.group_activity, 15);
        viewIdMap.put(ViewIds.battery, 16);
        viewIdMap.put(ViewIds.battery_progressview, 17);
        viewIdMap.put(ViewIds.storage, 18);
        viewIdMap.put(ViewIds.memory_progressview, 19);
        viewIdMap.put(ViewIds.storage_side_view, 20);
    }
}
