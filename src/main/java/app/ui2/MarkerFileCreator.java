/*
 * createMarker uses key as a file name and value as the store whose directory b receives an empty
 * marker file. a() uses key and value as an owner and an entry, and drops the entry from the
 * owner's set. Only one of the two suits a given instance.
 */
package app.ui2;

import android.util.Log;

import com.google.android.gms.internal.ads.nw0;

import java.io.File;
import java.io.IOException;

public class MarkerFileCreator implements r5.b_2, i8.a_2 {
    public Object key;
    public Object value;

    public MarkerFileCreator() {}
    public MarkerFileCreator(String str) {
        key = str;
    }
    public MarkerFileCreator(Object key, Object value) {
        this.key = key;
        this.value = value;
    }
    public final void createMarker() {
        try {
            l9.f_2 store = (l9.f_2) value;
            String name = (String) key;
            // createNewFile returns false without error when the marker already exists, so repeat
            // calls are harmless. An IOException is only logged.
            new File(store.b, name).createNewFile();
        }
        catch (IOException e) {
            Log.e("FirebaseCrashlytics", "Error creating marker: " + (String) key, e);
        }
    }
    @Override
    public final void a(nw0 nw) {
        d8.n_2 owner = (d8.n_2) key;
        i8.j_2 entry = (i8.j_2) value;
        // removes the entry from the owner's set while holding the owner's lock
        synchronized (owner.f) {
            owner.e.remove(entry);
        }
    }
}
