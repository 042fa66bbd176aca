/*
 * Binds a date and time layout to a DateTimeViewModel whose LiveData color tints three lines and
 * six text views. dirtyFlags records why a rebind is due. Bit 0x1 means the color changed, 0x2
 * means a new model was set and 0x4 means the first bind. Each writer sets its bit under the
 * instance lock and asks for a rebind. executeBindings then takes and clears the bits and, if any
 * was set, re-reads the color and applies it to every view.
 */
package app.ui2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import aris.hacker.launcher.view.HorizontalLineView;

import adapters.ColorBindingAdapters;
import app.widget.DateTimeWidget;
import aris.hacker.launcher.BR;

public final class TimeDateBinding extends ItemBindingBase {
    /**
     * These map the two group ids that carry no binding expressions to slots 10 and 11 of the
     * 12-slot array built below.
     */
    public static final SparseIntArray sViewIds = new SparseIntArray();
    // values
    public long dirtyFlags = -1L;

    static {
        sViewIds.put(aris.hacker.launcher.R.id.groupTime, 10);
        sViewIds.put(aris.hacker.launcher.R.id.groupDate, 11);
    }

    public TimeDateBinding(View view) {
        // mapBindings walks the view tree once and fills slots 0 to 11. The base constructor then
        // reads slots 1 to 9 and the root is slot 0.
        this(view, ViewDataBinding.mapBindings(null, view, 12, null, sViewIds));
    }

    private TimeDateBinding(View view, Object[] bindings) {
        super(view,
                (HorizontalLineView) bindings[4],
                (HorizontalLineView) bindings[9],
                (HorizontalLineView) bindings[1],
                (AppCompatTextView) bindings[5],
                (TextView) bindings[2],
                (AppCompatTextView) bindings[7],
                (TextView) bindings[6],
                (TextView) bindings[3],
                (TextView) bindings[8]);
        LinearLayout groupDate = (LinearLayout) bindings[11];
        LinearLayout groupTime = (LinearLayout) bindings[10];
        // These views' tags were used only to locate them during mapping, so they are cleared.
        middleLine.setTag(null);
        bottomLine.setTag(null);
        topLine.setTag(null);
        ((LinearLayout) bindings[0]).setTag(null);
        timeText.setTag(null);
        titleText.setTag(null);
        dateText.setTag(null);
        timeLabel.setTag(null);
        subtitleText.setTag(null);
        dateLabel.setTag(null);
        // Tagging the root lets it be looked up later to find this binding.
        view.setTag(aris.hacker.launcher.R.id.dataBinding, this);
        synchronized (this) {
            // This replaces the -1 start value with the first-bind bit alone, so the first
            // executeBindings applies the color.
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // Any bit still set means a change has not yet reached the views.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean changed = false;
        // only local field 0, the model's color, is observed
        if (localFieldId != 0) {
            return false;
        }
        // A fieldId of 0 is BR._all, meaning the LiveData value itself changed.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
                changed = true;
            }
        }
        return changed;
    }

    @Override
    public final void setModel(DateTimeWidget.DateTimeViewModel model) {
        this.model = model;
        synchronized (this) {
            // A new model may bring a different color LiveData, so the next bind must re-register
            // it.
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.model);
        requestRebind();
    }

    @Override
    protected final void executeBindings() {
        long dirtyFlags;
        // Taking and clearing the bits under the lock means a change that arrives during binding
        // sets fresh bits and triggers another pass.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<Integer> modelColor = null;
        int modelColorInt = 0;
        Integer modelColorInt0 = null;
        DateTimeWidget.DateTimeViewModel model = this.model;
        // 0x7 covers all three bits, so any pending reason re-applies the color to every view.
        if ((dirtyFlags & 0x7) != 0) {
            if (model != null) {
                modelColor = model.color;
            }
            // The LiveData is registered as local field 0, the one onFieldChange watches, or
            // unregistered when there is no model.
            updateLiveDataRegistration(0, modelColor);
            if (modelColor != null) {
                modelColorInt0 = modelColor.getValue();
            }
            // safeUnbox turns a null color into 0. With no model, the text views therefore get
            // color 0, while the lines receive the null Integer.
            modelColorInt = ViewDataBinding.safeUnbox(modelColorInt0);
        }
        if ((dirtyFlags & 0x7) != 0) {
            ColorBindingAdapters.setLineColor(middleLine, modelColorInt0);
            ColorBindingAdapters.setLineColor(bottomLine, modelColorInt0);
            ColorBindingAdapters.setLineColor(topLine, modelColorInt0);
            timeText.setTextColor(modelColorInt);
            titleText.setTextColor(modelColorInt);
            dateText.setTextColor(modelColorInt);
            timeLabel.setTextColor(modelColorInt);
            subtitleText.setTextColor(modelColorInt);
            dateLabel.setTextColor(modelColorInt);
        }
    }
}
