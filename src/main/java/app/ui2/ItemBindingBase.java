/*
 * Abstract data binding for the date-time widget's layout: it keeps the nine views as public
 * fields and leaves setModel to a subclass. The alias getters and setViewModel route
 * DateTimeWidget's names to the same fields and to setModel, so either spelling reaches the same
 * views and state.
 */
package app.ui2;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import app.widget.DateTimeWidget;
import aris.hacker.launcher.view.HorizontalLineView;

/**
 * The data binding of layout_widget_datetime (made by TimeDateBinding): three divider lines, the
 * time, the date and the weekday with their labels, coloured by the view model's colour. The
 * getters give DateTimeWidget's names for the same views.
 */
public abstract class ItemBindingBase extends ViewDataBinding {
    public final HorizontalLineView topLine;
    public final HorizontalLineView middleLine;
    public final HorizontalLineView bottomLine;
    public final AppCompatTextView timeText;
    public final TextView titleText;
    public final AppCompatTextView dateText;
    public final TextView timeLabel;
    public final TextView subtitleText;
    public final TextView dateLabel;
    /**
     * Public and not final; getViewModel returns it as it is, so it stays null until something
     * assigns it.
     */
    public DateTimeWidget.DateTimeViewModel model;

    protected ItemBindingBase(View root, HorizontalLineView topLine, HorizontalLineView middleLine,
            HorizontalLineView bottomLine, AppCompatTextView timeText, TextView titleText, AppCompatTextView dateText,
            TextView timeLabel, TextView subtitleText, TextView dateLabel) {
        // Passes no DataBindingComponent. The third argument is ViewDataBinding's count of local
        // fields it keeps observer slots for.
        super(null, root, 1);
        this.topLine = topLine;
        this.middleLine = middleLine;
        this.bottomLine = bottomLine;
        this.timeText = timeText;
        this.titleText = titleText;
        this.dateText = dateText;
        this.timeLabel = timeLabel;
        this.subtitleText = subtitleText;
        this.dateLabel = dateLabel;
    }

    public abstract void setModel(DateTimeWidget.DateTimeViewModel model);

    public DateTimeWidget.DateTimeViewModel getViewModel() {
        return model;
    }

    /**
     * Does not assign model itself, so the field changes only if the subclass's setModel writes
     * it.
     */
    public void setViewModel(DateTimeWidget.DateTimeViewModel viewModel) {
        setModel(viewModel);
    }

    public AppCompatTextView getTextTime() {
        return timeText;
    }

    public AppCompatTextView getTextDate() {
        return dateText;
    }

    /**
     * The weekday maps to subtitleText, not titleText, so the widget's weekday text lands in the
     * subtitle view.
     */
    public TextView getTextWeekday() {
        return subtitleText;
    }

    /**
     * First, second and third map to top, middle and bottom in that order.
     */
    public HorizontalLineView getFirstLine() {
        return topLine;
    }

    public HorizontalLineView getSecondLine() {
        return middleLine;
    }

    public HorizontalLineView getThirdLine() {
        return bottomLine;
    }
}
