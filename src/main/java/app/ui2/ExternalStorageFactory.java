/*
 * w() reads a value from each of its seven stored objects. It picks a directory under the app's
 * external files directory and builds a g1_2 from the directory, the session, the context, the
 * config and the time value. The second constructor reuses the same fields to hold the views of a
 * card with name and value inputs.
 */
package app.ui2;

import a8.g1_2;
import a8.h2_2;
import a8.p1;
import a8.q1_2;
import a8.u0_2;

import android.content.Context;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import java.io.File;

public final class ExternalStorageFactory implements d8.w_2 {
    public final Object contextProvider;
    public final Object configProvider;
    public final Object timeProvider;
    public final Object settingsProvider;
    public final Object fileNameProvider;
    public final Object sessionProvider;
    public final Object storageProvider;

    public ExternalStorageFactory(
            d8.w_2 fileNameProvider,
            d8.u_2 sessionProvider,
            d8.w_2 storageProvider,
            h2_2 contextProvider,
            d8.w_2 configProvider,
            d8.w_2 timeProvider,
            d8.w_2 settingsProvider) {
        this.fileNameProvider = fileNameProvider;
        this.sessionProvider = sessionProvider;
        this.storageProvider = storageProvider;
        this.contextProvider = contextProvider;
        this.configProvider = configProvider;
        this.timeProvider = timeProvider;
        this.settingsProvider = settingsProvider;
    }

    @Override
    public final Object w() {
        // Every call to w() reads all seven inputs again, so each result reflects their current
        // values.
        String fileName = (String) ((d8.w_2) fileNameProvider).w();
        a8.u_2 session = (a8.u_2) ((d8.w_2) sessionProvider).w();
        u0_2 storage = (u0_2) ((d8.w_2) storageProvider).w();
        Context context = ((h2_2) contextProvider).a();
        q1_2 config = (q1_2) ((d8.w_2) configProvider).w();
        d8.t_2 time = d8.v_2.a((d8.w_2) timeProvider);
        p1 settings = (p1) ((d8.w_2) settingsProvider).w();
        Object defaultValue = g1_2.f;
        // a named sub-directory of the external files directory, or the directory itself
        File directory = fileName != null ?
                new File(context.getExternalFilesDir(null), fileName) :
                context.getExternalFilesDir(null);
        // getExternalFilesDir may return null when shared storage is unavailable. In that case new
        // File(null, fileName) resolves to fileName alone as a relative path, and with no fileName
        // the directory passed on is null.
        return new g1_2(directory, session, context, config, time);
    }

    /**
     * In this form the field names do not match their contents. For example, sessionProvider holds
     * the confirm button and configProvider the extra input.
     */
    public ExternalStorageFactory(CardView cardView, Button confirmButton, EditText nameInput, TextView nameLabel,
                                  EditText valueInput, TextView valueLabel, EditText extraInput) {
        this.fileNameProvider = cardView;
        this.sessionProvider = confirmButton;
        this.storageProvider = nameInput;
        this.timeProvider = nameLabel;
        this.contextProvider = valueInput;
        this.settingsProvider = valueLabel;
        this.configProvider = extraInput;
    }
}
