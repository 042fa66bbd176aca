/*
 * Binds a placeholder panel to a FuturePlugin.Model and tints its three text views with the
 * model's themeColor LiveData. Construction maps six views, tags the root with the binding and
 * requests a first rebind. setViewModel and onFieldChange raise bits in dirtyFlags, and
 * executeBindings copies and clears them under the lock before giving one color to all three
 * texts.
 */
package app.ui2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import aris.hacker.launcher.BR;
import aris.hacker.launcher.R;
import aris.hacker.launcher.view.InterceptRelativeLayout;

import plugin.FuturePlugin;

public final class PlaceholderBinding extends PlaceholderBindingBase
{

    public PlaceholderBinding(View view)
    {
        this(view, mapViews(view));
    }

    private PlaceholderBinding(View view, Object[] views)
    {
        // Slots 4 and 5 come from viewIdMap; slot 2 becomes primaryText, slot 3 secondaryText and
        // slot 1 tertiaryText.
        super(view, (View)views[5], (FrameLayout)views[4], (AppCompatTextView)views[2], (AppCompatTextView)views[3], (AppCompatTextView)views[1]);
        ((InterceptRelativeLayout) (views[0])).setTag(null);
        primaryText.setTag(null);
        secondaryText.setTag(null);
        tertiaryText.setTag(null);
        // Lets DataBindingUtil.getBinding find this binding from the root view.
        view.setTag(R.id.dataBinding, this);
        synchronized (this)
        {
            // Bit 2 marks the initial bind, so the first executeBindings() colors the texts even when the model
            // is null.
            dirtyFlags = 4L;
        }

        // Schedules executeBindings, which then sees the bit-2 flag just set.
        requestRebind();
    }

    private static Object[] mapViews(View view)
    {
        // Six slots cover indices 0 to 5; no binding component and no include layouts are passed.
        return ViewDataBinding.mapBindings(null, view, 6, null, viewIdMap);
    }

    @Override
    public final void setViewModel(FuturePlugin.Model model)
    {
        viewModel = model;
        synchronized (this)
        {
            // OR keeps the pending bit 2, so a model set right after construction leaves 6.
            dirtyFlags |= 2L;
        }

        // Tells listeners on the viewModel property before the rebind is scheduled.
        notifyPropertyChanged(BR.viewModel);
        requestRebind();
    }

    @Override
    protected final void executeBindings()
    {
        long flags;
        synchronized (this)
        {
            // Clearing under the lock keeps flags raised concurrently by onFieldChange() or setViewModel for
            // the next pass.
            flags = dirtyFlags;
            dirtyFlags = 0L;
        }
        FuturePlugin.Model model = viewModel;
        // bit 0: color data changed, bit 1: view model changed, bit 2: initial bind
        long changed = flags & 7L;
        int color = 0;
        if (changed != 0L)
        {
            LiveData<Integer> colorData;
            if (model != null)
            {
                colorData = model.themeColor;
            } else
            {
                colorData = null;
            }
            // Points observed slot 0 at the current LiveData, dropping any earlier one, so later
            // value changes come back to onFieldChange with localFieldId 0.
            updateLiveDataRegistration(0, colorData);
            // A null model or a null themeColor both pass null to safeUnbox.
            color = ViewDataBinding.safeUnbox(colorData != null ? colorData.getValue() : null);
        }
        if (changed != 0L)
        {
            // With no model, safeUnbox gives 0, so all three texts get color int 0.
            primaryText.setTextColor(color);
            secondaryText.setTextColor(color);
            tertiaryText.setTextColor(color);
        }
    }

    @Override
    public final boolean hasPendingBindings()
    {
        // True from construction until the first executeBindings pass clears the flags.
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
     * Only slot 0 with field ID 0 sets bit 0 and returns true, which leads to a rebind; any other
     * pair returns false.
     */
    @Override
    protected final boolean onFieldChange(int localFieldId, Object observable, int fieldId)
    {
        boolean flag = false;
        if (localFieldId != 0)
        {
            return false;
        }
        if (fieldId == 0)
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
        // The placeholder frame lands in slot 4 and the center view in slot 5.
        viewIdMap.put(R.id.spin_battery_place_holder, 4);
        viewIdMap.put(R.id.center, 5);
    }
}
