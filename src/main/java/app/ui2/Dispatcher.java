/*
 * Runs one of many behaviours behind a single class: the int type picks the branch in methods that
 * switch on it, and target holds whatever object that behaviour works on. Each interface method
 * casts target to the type it expects, so a Dispatcher must be called only through the interface
 * that matches the type and target it was built with; otherwise the cast throws
 * ClassCastException. The behaviours include building a JSON output-device report, logging load
 * failures, filling message builders, pausing and resuming a timer under its lock, pruning stale
 * files, collecting visible root views in elevation order and making a raw Binder call.
 */
package app.ui2;

import android.app.UiModeManager;
import android.content.Context;
import android.os.Binder;
import android.os.Build;
import android.os.Parcel;
import android.util.Pair;
import android.view.View;
import android.view.ViewParent;

import com.google.android.gms.internal.ads.c20;
import com.google.android.gms.internal.ads.cg1;
import com.google.android.gms.internal.ads.df1;
import com.google.android.gms.internal.ads.e02;
import com.google.android.gms.internal.ads.e92;
import com.google.android.gms.internal.ads.ed1;
import com.google.android.gms.internal.ads.ej0;
import com.google.android.gms.internal.ads.fh;
import com.google.android.gms.internal.ads.fs;
import com.google.android.gms.internal.ads.ha2;
import com.google.android.gms.internal.ads.hh0;
import com.google.android.gms.internal.ads.hu0;
import com.google.android.gms.internal.ads.iu0;
import com.google.android.gms.internal.ads.kd0;
import com.google.android.gms.internal.ads.ki0;
import com.google.android.gms.internal.ads.kv0;
import com.google.android.gms.internal.ads.md1;
import com.google.android.gms.internal.ads.mg1;
import com.google.android.gms.internal.ads.n80;
import com.google.android.gms.internal.ads.nf1;
import com.google.android.gms.internal.ads.o20;
import com.google.android.gms.internal.ads.og;
import com.google.android.gms.internal.ads.oh;
import com.google.android.gms.internal.ads.pd1;
import com.google.android.gms.internal.ads.ph;
import com.google.android.gms.internal.ads.qi;
import com.google.android.gms.internal.ads.s21;
import com.google.android.gms.internal.ads.sk1;
import com.google.android.gms.internal.ads.th;
import com.google.android.gms.internal.ads.tp1;
import com.google.android.gms.internal.ads.u11;
import com.google.android.gms.internal.ads.uh;
import com.google.android.gms.internal.ads.v21;
import com.google.android.gms.internal.ads.vb1;
import com.google.android.gms.internal.ads.vf1;
import com.google.android.gms.internal.ads.vh2;
import com.google.android.gms.internal.ads.wf1;
import com.google.android.gms.internal.ads.wp0;
import com.google.android.gms.internal.ads.wx;
import com.google.android.gms.internal.ads.x60;
import com.google.android.gms.internal.ads.x8_2;
import com.google.android.gms.internal.ads.xx0;
import com.google.android.gms.internal.ads.z12;
import com.google.android.gms.internal.ads.zf0;
import com.google.android.gms.internal.ads.zk0;
import com.google.android.gms.internal.ads.zzdhe;
import com.google.android.gms.internal.ads.zzfds;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.WeakHashMap;
import java.util.concurrent.Future;

import org.json.JSONException;
import org.json.JSONObject;

public final class Dispatcher implements k5.b_2,
        tp1,
        x8_2,
        ki0,
        x60,
        l5.i_2,
        og,
        hu0,
        zk0,
        v21,
        wf1,
        sk1,
        u11,
        e6.j_2,
        i8.c_2 {

    /**
     * Selects the branch in the methods that switch on it: c, l, w_6 and a_6. It is fixed at
     * construction.
     */
    public final int type;
    /**
     * The object the chosen behaviour acts on. It is not final, and each method casts it to its
     * own expected type.
     */
    public Object target;

    public Dispatcher(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    /**
     * Seeds target from type alone: 5 gets a WeakHashMap, 26 gets the hb.b_2 that release() later
     * completes, and 15 leaves target null. Every other type gets the immutable empty list.
     */
    public Dispatcher(int type) {
        this.type = type;
        switch (type) {
            case 5:
                target = new WeakHashMap<>();
                return;
            case 15:
                return;
            case 26:
                target = new hb.b_2<>();
                return;
            default:
                target = Collections.emptyList();
                return;
        }
    }

    /**
     * Always uses type 3, and w_5 hands the file back.
     */
    public Dispatcher(File file) {
        this.type = 3;
        this.target = file;
    }

    @Override
    public final JSONObject e(View adView) {
        JSONObject result = cg1.a(0, 0, 0, 0);
        // deviceType starts at 3. UI mode type 1 (normal) maps it to 2, and type 4 (television)
        // maps it to 1.
        UiModeManager uiModeManager = com.google.android.gms.internal.ads.h_2.v;
        int status = 2;
        int deviceType = 3;
        if (uiModeManager != null) {
            int ui = uiModeManager.getCurrentModeType();
            if (ui == 1) {
                deviceType = 2;
            } else if (ui == 4) {
                deviceType = 1;
            }
        }
        // status stays 2 unless the device is a television, where it takes the value of fs.m.
        if (deviceType == 1) {
            status = fs.m;
        }
        // noOutputDevice is true only when status is 1. With the default status of 2, i is 1 and
        // the flag is false.
        int i = status - 1;
        // A status of 0 makes the call end with a NullPointerException instead of returning a
        // report.
        if (status == 0) {
            throw null;
        }
        // If put fails, the error is logged and the report is still returned, just without the
        // noOutputDevice key.
        try {
            result.put("noOutputDevice", i == 0);
        } catch (JSONException e) {
            e02.l("Error with setting output device status", e);
        }
        return result;
    }

    @Override
    public final void k(Throwable error) {
        l5.p_2.A.g.h(error, "SignalGeneratorImpl.initializeWebViewForSignalCollection");
        u5.c_2 info = (u5.c_2) this.target;
        u5.u_2.c(info.n, info.f, "sgf", new Pair<>("sgf_reason", error.getMessage()));
        c20.e(error, "Failed to initialize webview for loading SDKCore. ");
    }

    @Override
    public final void l(th builder) {
        // Type 12 writes the fh value straight into the builder's message. Other types rebuild the
        // nested ph message from the current one, set the qi value on it, and store the result
        // back. g() is called on each builder before its b is changed.
        switch (this.type) {
            case 12: {
                fh value = (fh) this.target;
                builder.g();
                uh.I((uh) builder.b, value);
                return;
            }
            default: {
                z12 nestedBuilder = (oh) ((uh) builder.b).x().h();
                qi value = (qi) this.target;
                nestedBuilder.g();
                ph.z((ph) nestedBuilder.b, value);
                builder.g();
                uh.E((uh) builder.b, (ph) nestedBuilder.e());
                return;
            }
        }
    }

    @Override
    public final n8.b_2 n(wx request) {
        // Binder.getCallingUid() is read at call time, so the forwarded UID is that of the process
        // behind the current IPC call.
        return ((kv0) ((iu0) this.target).c.x()).F4(request, Binder.getCallingUid());
    }

    @Override
    public final Object w_4() {
        return (vh2) this.target;
    }

    @Override
    public final void c(Object obj) {
        // Type 2 only logs. Other types copy the result's f into state and call its a() inside one
        // synchronized block, so code holding the same lock sees both steps or neither.
        switch (this.type) {
            case 2:
                c20.b("Initialized webview successfully for SDKCore.");
                return;
            default:
                s21 state = (s21) this.target;
                synchronized (state) {
                    state.c = ((kd0) obj).f;
                    ((kd0) obj).a();
                }
        }
    }

    @Override
    public final void g() {
        // Resumes the timer that h() paused. It does nothing unless f marks it paused, and it
        // reschedules only when time remains (e > 0) and the old future was cancelled. For
        // example, if h() saved e = 1500, this calls W(1500).
        hh0 timer = ((wp0) this.target).g;
        synchronized (timer) {
            if (timer.f) {
                if (timer.e > 0 && timer.g.isCancelled()) {
                    timer.W(timer.e);
                }
                timer.f = false;
            }
        }
    }

    @Override
    public final void h() {
        // Pauses the timer. It cancels the live future and saves the remaining time d minus the
        // current reading of c in e. If no future is running, it stores -1 so that g() skips
        // rescheduling. A second pause is ignored because f is already true.
        hh0 timer = ((wp0) this.target).g;
        synchronized (timer) {
            if (!timer.f) {
                Future future = timer.g;
                if (future == null || future.isCancelled()) {
                    timer.e = -1L;
                } else {
                    timer.g.cancel(true);
                    timer.e = timer.d - timer.c.b();
                }
                timer.f = true;
            }
        }
    }

    @Override
    public final void w_6() {
        switch (this.type) {
            case 9:
                ((o20) this.target).d();
                return;
            default:
                // Only waits until the lock is free.
                synchronized ((s21) this.target) {
                }
        }
    }

    @Override
    public final void a_6(Object obj) {
        // Type 8 passes the target string to g. Type 18 unpacks the two parts held by ed1 into
        // pd1.c. Other types pass the ha2's e to n80.i.
        switch (this.type) {
            case 8:
                ((ej0) obj).g((String) this.target);
                return;
            case 18:
                ed1 pending = (ed1) this.target;
                ((pd1) obj).c((md1) pending.a, pending.b);
                return;
            default:
                int i = e92.V;
                ((n80) obj).i(((ha2) this.target).e);
        }
    }

    @Override
    public final void b(Object obj) {
        // Deletes each file from storage.e() whose name is missing from the given list and whose
        // b(file, true) value differs from storage.b.a(). For example, with current = 3, a file
        // not listed and reading 2 is deleted, while a listed file or one reading 3 is kept.
        a8.x_2 storage = (a8.x_2) this.target;
        List<String> list = (List) obj;
        int current = storage.b.a();
        for (File file : (ArrayList<File>) storage.e()) {
            if (!list.contains(file.getName()) && a8.x_2.b(file, true) != current) {
                a8.x_2.g(file);
            }
        }
    }

    /**
     * Completes the hb.b_2 once: the first call sets b, wakes every thread waiting on a, and runs
     * a(). Later calls find b set and do nothing.
     */
    public final void release() {
        hb.b_2 completion = (hb.b_2) this.target;
        synchronized (completion.a) {
            if (!completion.b) {
                completion.b = true;
                completion.a.notifyAll();
                completion.a();
            }
        }
    }

    @Override
    public final File w_5() {
        return (File) this.target;
    }

    @Override
    public final void m(View view, JSONObject jsonData, vf1 manager, boolean primary, boolean secondary) {
        ArrayList arrayList = new ArrayList();
        nf1 registry = nf1.c;
        if (registry != null) {
            Collection<df1> activeViews = registry.a();
            int size = activeViews.size();
            // The capacity grows with the number of tracked views; for example, 4 views give 11.
            IdentityHashMap identityHashMap = new IdentityHashMap((size << 1) + 3);
            viewLoop:
            for (df1 entry : activeViews) {
                View view2 = (View) entry.c.get();
                if (view2 != null && view2.isAttachedToWindow() && view2.isShown()) {
                    View view3 = view2;
                    while (view3 != null) {
                        // A fully transparent ancestor hides the view
                        if (view3.getAlpha() == 0.0f) {
                            continue viewLoop;
                        }
                        ViewParent parent = view3.getParent();
                        view3 = parent instanceof View ? (View) parent : null;
                    }
                    View view4 = view2.getRootView();
                    if (view4 != null && !identityHashMap.containsKey(view4)) {
                        identityHashMap.put(view4, view4);
                        float z = Build.VERSION.SDK_INT >= 21 ? view4.getZ() : 0.0f;
                        // Root views stay ordered by elevation
                        int i = arrayList.size();
                        // An insertion sort: it walks back past every earlier root with greater Z,
                        // so roots with equal Z keep their arrival order. For example, with [0, 4]
                        // and a new z of 2, i stops at 1, which gives [0, 2, 4]. Below API 21
                        // every Z counts as 0, so the roots keep their arrival order.
                        while (i > 0) {
                            int i2 = i - 1;
                            if (!((Build.VERSION.SDK_INT >= 21 ? ((View) arrayList.get(i2)).getZ() : 0.0f) > z)) {
                                break;
                            }
                            i = i2;
                        }
                        arrayList.add(i, view4);
                    }
                }
            }
        }
        int size2 = arrayList.size();
        for (int i3 = 0; i3 < size2; i3++) {
            View view5 = (View) arrayList.get(i3);
            // target must implement wf1 here, because it is passed as the callback for every root.
            wf1 callback = (wf1) this.target;
            ((mg1) manager).a(view5, callback, jsonData, secondary);
        }
    }

    @Override
    public final void o(com.google.android.gms.common.api.a_2.e_2 client, x6.h_2 completion) {
        try {
            o6.e_2 service = (o6.e_2) ((o6.c_2) client).x();
            z5.c_2 request = new z5.c_2(null, null);
            o6.i_2 callback = new o6.i_2(completion);
            Parcel obtainAndWriteInterfaceToken = Parcel.obtain();
            obtainAndWriteInterfaceToken.writeInterfaceToken(service.b);
            int i = o6.b_2.a;
            obtainAndWriteInterfaceToken.writeInt(1);
            request.writeToParcel(obtainAndWriteInterfaceToken, 0);
            obtainAndWriteInterfaceToken.writeStrongBinder(callback);
            Parcel obtainAndWriteInterfaceToken2 = Parcel.obtain();
            try {
                service.a.transact(1, obtainAndWriteInterfaceToken, obtainAndWriteInterfaceToken2, 0);
                obtainAndWriteInterfaceToken2.readException();
            } finally {
                // Both parcels are recycled even when transact or readException throws.
                obtainAndWriteInterfaceToken.recycle();
                obtainAndWriteInterfaceToken2.recycle();
            }
        } catch (Throwable thrown) {
            // Rethrows the original throwable unchanged, including checked exceptions, since the
            // override cannot declare them.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final void j(boolean show, Context context, zf0 sink) {
        try {
            xx0 holder = (xx0) this.target;
            vb1 video = (vb1) holder.b;
            try {
                video.c(show);
                vb1 reloaded = (vb1) holder.b;
                reloaded.getClass();
                try {
                    reloaded.a.j0();
                } catch (Throwable thrown) {
                    throw new zzfds(thrown);
                }
            } catch (zzfds e) {
                c20.h(e, "Cannot show rewarded video.");
                throw new zzdhe(e.getCause());
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the throwable passes through unchanged. The
        // RuntimeException return type exists only so callers can write throw and end the branch
        // for the compiler.
        throw (T) thrown;
    }
}
