/*
 * Maps the inflated battery panel layout to the binding's fields and recolours every ring, text
 * view, icon and progress bar from the view model's themeColor LiveData. Changes are tracked as
 * bits in mDirtySet: the constructor sets the initial bit, setViewModel and LiveData updates add
 * their own bits, and requestRebind leads to executeBindings. executeBindings snapshots and clears
 * the bits under the instance lock, re-registers the LiveData in slot 0 and applies one colour to
 * all views. onFieldChange accepts only changes from slot 0 and marks them dirty for the next
 * pass.
 */
package app.ui2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.widget.BatteryWidget;
import aris.hacker.launcher.BR;
import aris.hacker.launcher.R;
import aris.hacker.launcher.view.progress.LineProgressView;
import aris.hacker.launcher.view.progress.RingProgressView;
import bindings.ImageAdapters;

public final class ProgressPanelBindingImpl extends ProgressPanelBinding {
    /**
     * Views that have IDs but no binding expressions, with their slots in the bindings array. Of
     * these, index 18 supplies footerLayout.
     */
    public static final SparseIntArray viewsWithIds = new SparseIntArray();
    /**
     * Dirty bits: 0x1 means the LiveData value changed, 0x2 means the view model was replaced, and
     * 0x4 marks the initial pass. -1 until the constructor sets it.
     */
    public long mDirtySet = -1L;
    public final RingProgressView ring1;
    public final RingProgressView ring2;
    public final RingProgressView ring3;
    public final RingProgressView ring4;

    static {
        viewsWithIds.put(R.id.group_battery, 14);
        viewsWithIds.put(R.id.group_battery_circle, 15);
        viewsWithIds.put(R.id.percentTv, 16);
        viewsWithIds.put(R.id.group_round_progress, 17);
        viewsWithIds.put(R.id.ringGroup, 18);
    }

    public ProgressPanelBindingImpl(View view) {
        // The array has 19 slots, indices 0 to 18, covering the views with binding expressions and
        // the IDs listed above.
        this(view, mapBindings(null, view, 19, null, viewsWithIds));
    }

    private ProgressPanelBindingImpl(View view, Object[] bindings) {
        // Array positions follow the layout, for example 3 is the main ring, 12 the value text and
        // 13 the left icon, so these indices must change whenever the layout does.
        super(view, (RingProgressView) bindings[0x3], (AppCompatTextView) bindings[0xc],
                (AppCompatTextView) bindings[0xa], (AppCompatTextView) bindings[5],
                (AppCompatTextView) bindings[4], (ImageView) bindings[0xd],
                (ImageView) bindings[1], (ImageView) bindings[2], (LinearLayout) bindings[0x12],
                (LineProgressView) bindings[0xb]);

        // Tags left on the views by the layout are cleared once the views have been mapped.
        mainRing.setTag(null);
        valueText.setTag(null);
        unitText.setTag(null);
        labelText.setTag(null);
        captionText.setTag(null);
        ((RelativeLayout) bindings[0]).setTag(null);
        ring1 = (RingProgressView) bindings[6];
        ring1.setTag(null);
        ring2 = (RingProgressView) bindings[7];
        ring2.setTag(null);
        ring3 = (RingProgressView) bindings[8];
        ring3.setTag(null);
        ring4 = (RingProgressView) bindings[9];
        ring4.setTag(null);
        leftIcon.setTag(null);
        centerIcon.setTag(null);
        rightIcon.setTag(null);
        lineProgress.setTag(null);

        // Stores the binding on its root view under R.id.dataBinding.
        view.setTag(R.id.dataBinding, this);
        synchronized (this) {
            // Forces the first executeBindings() pass to apply colors even before any view model is set.
            this.mDirtySet = 0x4L;
        }
        requestRebind();
    }

    @Override
    public final void setViewModel(BatteryWidget.Model viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Sets bit 0x2 so the next pass re-registers the new model's LiveData and recolours
            // the views.
            this.mDirtySet |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        requestRebind();
    }

    @Override
    protected final void executeBindings() {
        long dirtySet;
        synchronized (this) {
            // The snapshot and reset happen under the lock, so bits set while the views are being
            // updated survive for the next pass instead of being lost.
            dirtySet = this.mDirtySet;
            this.mDirtySet = 0x0L;
        }

        BatteryWidget.Model vm = this.viewModel;
        int textColor = 0;
        Integer mainRingColor = null;

        // Any of the three bits leads to a full refresh, because every view depends on the same
        // single colour.
        if ((dirtySet & 0x7L) != 0) {
            LiveData<Integer> mainRingColorLiveData = vm != null ? vm.themeColor : null;
            // Slot 0 must match the localFieldId onFieldChange accepts. Passing null stops observing the
            // previous LiveData.
            updateLiveDataRegistration(0, mainRingColorLiveData);

            if (mainRingColorLiveData != null) {
                mainRingColor = mainRingColorLiveData.getValue();
            }
            // safeUnbox turns a missing colour into 0, so the rings and text then get colour 0,
            // while the icons receive null.
            textColor = ViewDataBinding.safeUnbox(mainRingColor);
        }

        if ((dirtySet & 0x7L) != 0) {
            this.mainRing.setThemeColor(textColor);
            this.valueText.setTextColor(textColor);
            this.unitText.setTextColor(textColor);
            this.labelText.setTextColor(textColor);
            this.captionText.setTextColor(textColor);
            this.ring1.setThemeColor(textColor);
            this.ring2.setThemeColor(textColor);
            this.ring3.setThemeColor(textColor);
            this.ring4.setThemeColor(textColor);
            ImageAdapters.setTint(this.leftIcon, mainRingColor);
            ImageAdapters.setTint(this.centerIcon, mainRingColor);
            ImageAdapters.setTint(this.rightIcon, mainRingColor);
            LineProgressView lineProgress = this.lineProgress;
            // With no colour, the line progress bar keeps whatever colour it had before.
            if (mainRingColor != null) {
                lineProgress.setColor(mainRingColor.intValue());
            }
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtySet != 0x0L;
        }
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
        // Only slot 0 and field id 0 mark the LiveData bit. Returning true asks for a rebind, and
        // returning false ignores the change.
        if (localFieldId != 0x0) {
            return false;
        }
        if (fieldId != 0x0) {
            return false;
        }
        synchronized (this) {
            this.mDirtySet |= 0x1L;
        }
        return true;
    }
}
