/*
 * Holds the edex text widget's views, all found elsewhere and fixed at construction. The fields
 * come in label and value pairs for android, code, power, storage, sys and ver, plus the year and
 * date. Whoever fills them in writes directly to these public fields.
 */
package databinding;

import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

/** The views of layout_widget_edex_text: a label (Lb) and a value (Val) per line, the year and the date. */
public final class EdexTextBinding implements ViewBinding {
    public final LinearLayout root;
    public final AppCompatTextView androidLbTv;
    public final AppCompatTextView androidValTv;
    public final AppCompatTextView codeLbTv;
    public final AppCompatTextView codeValTv;
    public final AppCompatTextView dateTv;
    public final AppCompatTextView powerLbTv;
    public final AppCompatTextView powerValTv;
    public final AppCompatTextView storageLbTv;
    public final AppCompatTextView storageValTv;
    public final AppCompatTextView sysLbTv;
    public final AppCompatTextView sysValTv;
    public final AppCompatTextView verLbTv;
    public final AppCompatTextView verValTv;
    public final AppCompatTextView yearTv;

    /**
     * After root, the parameters are in alphabetical order. Every view has the same type, so a
     * swapped pair would still compile but would fill the wrong label.
     */
    public EdexTextBinding(LinearLayout root, AppCompatTextView androidLbTv, AppCompatTextView androidValTv, AppCompatTextView codeLbTv, AppCompatTextView codeValTv, AppCompatTextView dateTv, AppCompatTextView powerLbTv, AppCompatTextView powerValTv, AppCompatTextView storageLbTv, AppCompatTextView storageValTv, AppCompatTextView sysLbTv, AppCompatTextView sysValTv, AppCompatTextView verLbTv, AppCompatTextView verValTv, AppCompatTextView yearTv) {
        this.root = root;
        this.androidLbTv = androidLbTv;
        this.androidValTv = androidValTv;
        this.codeLbTv = codeLbTv;
        this.codeValTv = codeValTv;
        this.dateTv = dateTv;
        this.powerLbTv = powerLbTv;
        this.powerValTv = powerValTv;
        this.storageLbTv = storageLbTv;
        this.storageValTv = storageValTv;
        this.sysLbTv = sysLbTv;
        this.sysValTv = sysValTv;
        this.verLbTv = verLbTv;
        this.verValTv = verValTv;
        this.yearTv = yearTv;
    }

    /**
     * This is the LinearLayout that was passed in as root.
     */
    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
