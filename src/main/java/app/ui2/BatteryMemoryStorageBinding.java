/*
 * Binds a stats panel layout to a PanelFragment.Model and tints six text views with the model's
 * themeColor. The constructor takes the panel's views from a 13-slot array, stores itself on the
 * root view and sets the initial-bind bit. setViewModel and y() add more bits to dirtyFlags. t()
 * copies and clears those bits under the object's lock, then repaints every text view with the one
 * color it computes, and u() reports whether any bit is still waiting.
 */
package app.ui2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.t_2;

import aris.hacker.launcher.R.ViewIds;
import aris.hacker.launcher.view.NumberAnimTextView;
import aris.hacker.launcher.view.progress.LineProgressView;

import plugin.PanelFragment;

public final class BatteryMemoryStorageBinding extends StatsPanelBinding {
    /**
     * Maps each layout ID to the slot of the views array it lands in, here slots 7 to 12; slots 0
     * to 6 are not listed in this map.
     */
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    /**
     * Holds the bits that t() reads and clears; the constructor replaces this -1 with 4.
     */
    public long dirtyFlags = -1L;
    public final AppCompatTextView batteryText;
    public final AppCompatTextView memoryText;
    public final AppCompatTextView storageText;

    static
    {
        viewIdMap.put(ViewIds.viewGroupBattery, 7);
        viewIdMap.put(ViewIds.batteryProgress, 8);
        viewIdMap.put(ViewIds.viewGroupMemory, 9);
        viewIdMap.put(ViewIds.memoryProgress, 10);
        viewIdMap.put(ViewIds.viewGroupStorage, 11);
        viewIdMap.put(ViewIds.storageProgress, 12);
    }

    private static Object[] mapViews(View view)
    {
        // The constructor reads indices 0 to 12, so the array needs all 13 slots.
        return ViewDataBinding.x(view, 13, viewIdMap);
    }

    public BatteryMemoryStorageBinding(View view)
    {
        this(view, mapViews(view));
    }

    private BatteryMemoryStorageBinding(View view, Object[] views)
    {
        // Slots 7 to 12 here come from viewIdMap, and every index must match the layout; a wrong
        // index fails at its cast.
        super(view, (LineProgressView)views[8], (NumberAnimTextView)views[2], (LineProgressView)views[10], (NumberAnimTextView)views[4], (LineProgressView)views[12], (NumberAnimTextView)views[6], (LinearLayout)views[7], (LinearLayout)views[9], (LinearLayout)views[11]);
        batteryValueText.setTag(null);
        ((LinearLayout) (views[0])).setTag(null);
        batteryText = (AppCompatTextView) views[1];
        batteryText.setTag(null);
        memoryText = (AppCompatTextView) views[3];
        memoryText.setTag(null);
        storageText = (AppCompatTextView) views[5];
        storageText.setTag(null);
        memoryValueText.setTag(null);
        storageValueText.setTag(null);
        // Stores this binding on the root under ViewIds.dataBinding so it can be fetched from the
        // view later.
        view.setTag(ViewIds.dataBinding, this);
        synchronized (this)
        {
            // Bit 2 alone gives 4 & 7 = 4, so the first t() pass recolors even with no model set.
            dirtyFlags = 4L;
        }

        A();
    }

    @Override
    public final void setViewModel(PanelFragment.Model model)
    {
        viewModel = model;
        synchronized (this)
        {
            // OR keeps bits already pending, so a model set right after construction turns 4 into
            // 6.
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
            // Copying and zeroing in one locked step keeps a bit set by y() during the repaint for
            // the next pass.
            l = dirtyFlags;
            dirtyFlags = 0L;
        }
        PanelFragment.Model model = viewModel;
        // bit 0: color data changed, bit 1: view model changed, bit 2: initial bind
        long changed = l & 7L;
        int i = 0;
        if (changed != 0L)
        {
            Integer value = null;
            t_2<Integer> colorData;
            if (model != null)
            {
                colorData = model.themeColor;
            } else
            {
                colorData = null;
            }
            // Passes slot 0 and the current themeColor, or null when there is no model.
            D(0, colorData);
            i = ViewDataBinding.B(colorData != null ? colorData.d() : value);
        }
        if (changed != 0L)
        {
            batteryValueText.setTextColor(i);
            batteryText.setTextColor(i);
            memoryText.setTextColor(i);
            storageText.setTextColor(i);
            memoryValueText.setTextColor(i);
            storageValueText.setTextColor(i);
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
     * Only slot 0 with field ID 0 sets bit 0 and returns true; any other pair returns false and
     * leaves the flags alone. The cast throws ClassCastException if slot 0's object is not a t_2.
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
}
