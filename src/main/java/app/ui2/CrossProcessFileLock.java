/*
 * The type field decides what source and payload hold and which branch of w() runs. acquire builds
 * a type 5 instance that holds a FileChannel and its exclusive FileLock, which release gives back.
 * The db.e_2 constructor sets type 6 and builds payload from four config strings. The no-arg
 * constructor sets type 1 with two new HashMaps. w() picks the newest entry per name for type 3
 * and runs its default path for every other type. parseRawString stands alone.
 */
package app.ui2;

import a8.b1_2;
import a8.c1_2;
import a8.c2_2;
import a8.h2_2;
import a8.z0_2;

import android.content.ComponentName;
import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.channels.OverlappingFileLockException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class CrossProcessFileLock implements b1_2, d8.w_2 {
    public Object payload;
    public final Object source;
    /**
     * Only 3 is handled apart in w(). Any other value, including the 1, 5 and 6 set here, takes
     * the default branch.
     */
    public final int type;

    public CrossProcessFileLock(db.e_2 source) {
        this.type = 6;
        this.source = source;

        try {
            db.i_2 cfg = (db.i_2) source;
            String location = cfg.b("/code/code1", null);
            String pack = cfg.b("/code/code2", null);
            String departure = cfg.b("/code/code3", null);
            String procedure = cfg.b("/code/code4", null);

            // All four strings must be present. If any is null, payload keeps its default of null.
            if (location != null && pack != null && departure != null && procedure != null) {
                payload = db.g_2.a(db.a_2.a(location), db.a_2.a(pack), db.a_2.a(departure), db.a_2.a(procedure), 10000);
            }
        }
        catch (NoSuchAlgorithmException | InvalidKeySpecException | IllegalArgumentException ex) {
            // The exception itself is not logged. payload is cleared so a half-built value is
            // never kept.
            Log.e("ExclamationMark", "Exception when reading the 'K&I' for 'Config'.");
            payload = null;
        }
    }

    public CrossProcessFileLock() {
        this.type = 1;
        this.source = new HashMap();
        this.payload = new HashMap();
    }

    public CrossProcessFileLock(Object source, int type, Object payload) {
        this.type = type;
        this.source = source;
        this.payload = payload;
    }

    public static String parseRawString(String rawString) {
        try {
            // The pattern is anchored at the start and captures only hex digits, so "[!1F]abc"
            // gives "1F", while "[!]x" gives "" and "x[!1F]" finds nothing, so it also gives "".
            Matcher pattern_mat = Pattern.compile("^\\[!([A-Fa-f0-9]*)]").matcher(rawString);
            return pattern_mat.find() ? pattern_mat.group(1) : "";
        }
        catch (IllegalStateException | IndexOutOfBoundsException e) {
            Log.e("ExclamationMark", "getRawString exception");
            return "";
        }
    }

    public final void release() {
        // This only makes sense on an instance from acquire, where payload is the FileLock and
        // source its channel. The lock is released before the channel that owns it is closed.
        try {
            ((FileLock) payload).release();
            ((FileChannel) source).close();
        }
        catch (IOException e) {
            Log.e("CrossProcessLock", "encountered error while releasing, " +
                    "ignoring", e);
        }
    }

    public static CrossProcessFileLock acquire(Context ctx) {
        FileLock lock = null;
        FileChannel channel = null;

        try {
            // The file lives in the app's private files directory, so every process of the app
            // that calls acquire contends for the same file.
            File file = new File(ctx.getFilesDir(), "generatefid.lock");
            channel = new RandomAccessFile(file, "rw").getChannel();
            // lock() blocks until no other process holds the file. An OverlappingFileLockException
            // means this process already holds a lock on it.
            lock = channel.lock();
            return new CrossProcessFileLock(channel, 5, lock);
        }
        catch (IOException | Error | OverlappingFileLockException e) {
            Log.e("CrossProcessLock", "encountered error while creating and " +
                    "acquiring the lock, ignoring", e);

            // On failure, whatever was opened is undone and close errors are swallowed, so callers
            // must expect null rather than an exception.
            if (lock != null) {
                try {
                    lock.release();
                }
                catch (IOException e2) {
                }
            }

            if (channel != null) {
                try {
                    channel.close();
                }
                catch (IOException e3){
                }
            }
            return null;
        }
    }

    @Override
    public final Object w() {
        switch (type) {
            case 3:
                // keeps the newest entry for each requested name
                c1_2 pack = (c1_2) source;
                List<String> st = (List<String>) payload;
                HashMap hashmap = new HashMap();

                z0_2 entry;
                for (Object obj : pack.e.values()) {
                    entry = (z0_2) obj;
                    String name = entry.c.a;
                    if (st.contains(name)) {
                        z0_2 current = (z0_2) hashmap.get(name);
                        // A missing name counts as -1, so an entry with a at -1 or below is never
                        // kept. Given entries for "x" with a at 2 and 5, the one with 5 wins. On a
                        // tie the first one seen stays, because the test is strict.
                        if ((current == null ? -1 : current.a) < entry.a)
                            hashmap.put(name, entry);
                    }
                }
                return hashmap;
            default:
                // Here source must answer w() and payload must be an h2_2 that yields the Context.
                // The two component names are built in this app's own package.
                Object provider = ((d8.w_2) source).w();
                Context context = ((h2_2) payload).a();
                c2_2 asset = (c2_2) provider;
                d8.o_2.a(context.getPackageManager(), new ComponentName(context.getPackageName(), "com.google.android.play.core.assetpacks.AssetPackExtractionService"));
                d8.o_2.a(context.getPackageManager(), new ComponentName(context.getPackageName(), "com.google.android.play.core.assetpacks.ExtractionForegroundService"));
                k6.a_2.x(asset);
                return asset;
        }
    }
}
