/*
 * Confirm button handler for the width dialog: in fixed-width mode it parses the text field into
 * owner.width, then in every case reports owner.width to the listener and dismisses the dialog.
 */
package app.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import app.widget.OnWidthSelectedListener;

import aris.hacker.launcher.R;

public final class NumberInputConfirmListener
        implements View.OnClickListener {
    public final Context context;
    public final OnWidthSelectedListener then;
    public final EditText inputView;
    public final SetWidthDialog owner;

    public NumberInputConfirmListener(SetWidthDialog owner, OnWidthSelectedListener then, EditText inputView, Context context) {
        this.owner = owner;
        this.then = then;
        this.inputView = inputView;
        this.context = context;
    }

    @Override
    public final void onClick(View view) {
        SetWidthDialog owner = this.owner;
        EditText editText = this.inputView;
        Context context = this.context;
        int width = owner.width;
        // WRAP_CONTENT (-2) and MATCH_PARENT (-1) are kept as chosen; the text field is read only
        // for a fixed width.
        if (width != ViewGroup.LayoutParams.WRAP_CONTENT && width != ViewGroup.LayoutParams.MATCH_PARENT) {
            try {
                owner.width = Integer.parseInt(editText.getText().toString());
            }
            catch (Exception exception) {
                Toast.makeText(context, R.string.input_must_be_int, Toast.LENGTH_SHORT).show();
            }
        }
        then.onWidthSelected(owner.width);
        owner.dismiss();
    }
}
