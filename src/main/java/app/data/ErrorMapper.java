/*
 * Collects stateless callbacks that share one class. apply picks by variant between describing a
 * database and listing the transport contexts that have at least one event. extract derives a
 * string from the installer package name, and parse reads a JSON object. then turns a failed
 * task's exception into a FirebaseFirestoreException, and onReward handles an earned reward. Only
 * apply looks at variant.
 */
package app.data;

import ads.RewardSource;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.RemoteException;
import android.util.JsonReader;
import android.util.Log;

import arch.MapFunction;

import com.google.android.gms.internal.ads.c20;
import com.google.android.gms.internal.ads.wy;
import com.google.firebase.FirebaseCommonRegistrar;
import com.google.firebase.firestore.FirebaseFirestoreException;

import app.image.DebugFlags;

import eventstore.ContextListReader;
import eventstore.EventStore;

import io.grpc.StatusException;
import io.grpc.StatusRuntimeException;

import java.util.List;

import remote.StatusUtil;

import report.ReportJsonParser;

import reward.RewardItemWrapper;

import sqlite.SqlDatabase;

import tasks.PendingTask;
import tasks.TaskContinuation;

import version.VersionExtractor;

/**
 * Callback whose behaviour is chosen by {@link #variant}.
 */
public final class ErrorMapper implements MapFunction, VersionExtractor, EventStore.Operation, RewardSource.Listener,
        ReportJsonParser.ObjectParser, TaskContinuation {
    public final int variant;

    public ErrorMapper(int variant) {
        this.variant = variant;
    }

    @Override
    public final Object apply(Object value) {
        switch (variant) {
            case 0:
                return ((SqlDatabase) value).describe();
            default:
                {
                    SQLiteDatabase database = (SQLiteDatabase) value;
                    // The join with events keeps only contexts that some event row refers to.
                    // distinct makes each context appear once, and ContextListReader turns the
                    // rows into the returned list.
                    return (List) EventStore.withCursor(database.rawQuery("SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id",
                            new String[0]), new ContextListReader());
                }
        }
    }

    @Override
    public final String extract(Context context) {
        String installerPackageName = context.getPackageManager().getInstallerPackageName(context.getPackageName());
        // When the package manager reports no installer, the result is an empty string and no
        // mapping is done.
        return installerPackageName != null ? FirebaseCommonRegistrar.a(installerPackageName) : "";
    }

    @Override
    public final Object parse(JsonReader reader) {
        return ReportJsonParser.readObject(reader);
    }

    @Override
    public final Object then(PendingTask task) {
        try {
            if (task.isSuccessful()) {
                // A successful task yields its result, cast to Void.
                return (Void) task.getResult();
            }
            Exception e = task.getException();
            // Both gRPC status exception kinds are first converted through StatusUtil from their a
            // field, so a gRPC failure can come out as its Firestore counterpart.
            if (e instanceof StatusException) {
                e = StatusUtil.toException(((StatusException) e).a);
            } else if (e instanceof StatusRuntimeException) {
                e = StatusUtil.toException(((StatusRuntimeException) e).a);
            }
            // An exception that already is a FirebaseFirestoreException is rethrown as it is.
            // Anything else is wrapped with code UNKNOWN, keeping its message and cause.
            if (e instanceof FirebaseFirestoreException) {
                throw e;
            }
            throw new FirebaseFirestoreException(e.getMessage(), FirebaseFirestoreException.Code.UNKNOWN, e);
        } catch (Throwable thrown) {
            // Everything thrown above, checked or not, leaves through sneakyThrow, so a failed
            // task always ends in an exception.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final void onReward(RewardItemWrapper item) {
        wy rewardItem = (wy) item.delegate;
        // Each call on the delegate is skipped when it is null. A RemoteException is logged
        // through c20 and does not escape.
        if (rewardItem != null) {
            try {
                rewardItem.z();
            } catch (RemoteException e) {
                c20.h(e, "Could not forward getAmount to RewardItem");
            }
        }
        String type;
        wy rewardItem2 = (wy) item.delegate;
        if (rewardItem2 != null) {
            try {
                type = rewardItem2.A();
            } catch (RemoteException e2) {
                c20.h(e2, "Could not forward getType to RewardItem");
                type = null;
            }
        } else {
            type = null;
        }
        // The log line is written only while DebugFlags.enabled is set.
        if (DebugFlags.enabled) {
            Log.d("AdsUtil", "User earned the reward.");
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred at the call site, so this unchecked cast lets the original throwable
        // propagate unchanged. The RuntimeException return type only lets callers write throw in
        // front of the call.
        throw (T) thrown;
    }
}
