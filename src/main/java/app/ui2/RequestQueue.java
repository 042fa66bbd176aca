/*
 * Sets up a request queue: one z7_2 thread is given both priority queues, the cache and the
 * delivery, and four h8_2 threads share the network queue, the network object, the cache and the
 * delivery. add2 numbers each request, records it in the current set and puts it on the cache
 * queue. start flags and interrupts any threads from an earlier start, then launches a fresh set.
 * The fields are typed Object and cast at each use, so add2 and start rely on the values set by
 * the second constructor; the first constructor stores views in the same fields.
 */
package app.ui2;

import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.internal.ads.d8_2;
import com.google.android.gms.internal.ads.f8_2;
import com.google.android.gms.internal.ads.h8_2;
import com.google.android.gms.internal.ads.k8_2;
import com.google.android.gms.internal.ads.l8_2;
import com.google.android.gms.internal.ads.s8_2;
import com.google.android.gms.internal.ads.y7_2;
import com.google.android.gms.internal.ads.y8_2;
import com.google.android.gms.internal.ads.z7_2;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

public final class RequestQueue
{
    public RequestQueue(LinearLayout container, TextView titleView, LinearLayout firstRow, LinearLayout secondRow, LinearLayout thirdRow, ImageView firstIcon, TextView firstLabel, ImageView secondIcon, 
            TextView secondLabel, ImageView thirdIcon, TextView thirdLabel)
    {
        sequenceGenerator = container;
        cache = titleView;
        currentRequests = firstRow;
        cacheQueue = secondRow;
        networkQueue = thirdRow;
        waitingRequests = firstIcon;
        delivery = firstLabel;
        finishedListeners = secondIcon;
        networkDispatchers = secondLabel;
        responseDelivery = thirdIcon;
        cacheDispatcher = thirdLabel;
    }

    public RequestQueue(y8_2 requestCache, s8_2 network)
    {
        // The delivery is built around a Handler on the main Looper.
        d8_2 mainDelivery = new d8_2(new Handler(Looper.getMainLooper()));
        sequenceGenerator = new AtomicInteger();
        currentRequests = new HashSet();
        cacheQueue = new PriorityBlockingQueue();
        networkQueue = new PriorityBlockingQueue();
        waitingRequests = new ArrayList();
        finishedListeners = new ArrayList();
        cache = requestCache;
        delivery = network;
        // Room for exactly the four threads start() creates; its loops index 0 to 3.
        networkDispatchers = new h8_2[4];
        responseDelivery = mainDelivery;
    }

    public final void add2(k8_2 request)
    {
        // The back-reference to this queue is set on the request before it enters any collection.
        request.h = this;
        Set requests = (Set)currentRequests;
        // Locking the set makes each add wait for other code that holds the same lock.
        synchronized (requests)
        {
            requests.add(request);
        }
        // incrementAndGet gives 1 to the first request and 2 to the second, so numbers are unique
        // and rising within this queue.
        request.g = ((AtomicInteger)sequenceGenerator).incrementAndGet();
        request.e("add-to-queue");
        // Every listener in finishedListeners has w() called once per added request, before the
        // request reaches the cache queue.
        notifyFinished();
        ((PriorityBlockingQueue)cacheQueue).add(request);
    }

    public final void notifyFinished()
    {
        // Iterates under the list's own lock, so changes made under that lock wait until all calls
        // finish.
        synchronized ((List)finishedListeners)
        {
            for (Iterator iterator = ((List)finishedListeners).iterator(); iterator.hasNext(); ((l8_2)iterator.next()).w());
        }
    }

    public final void start()
    {
        // stop any running dispatchers before starting new ones
        z7_2 runningCacheDispatcher = (z7_2)cacheDispatcher;
        if (runningCacheDispatcher != null)
        {
            // Each old thread gets d set and an interrupt but is not joined, so it may still run
            // while the new ones start.
            runningCacheDispatcher.d = true;
            runningCacheDispatcher.interrupt();
        }
        h8_2[] dispatchers = (h8_2[])networkDispatchers;
        for (int i = 0; i < 4; i++)
        {
            h8_2 dispatcher = dispatchers[i];
            if (dispatcher != null)
            {
                dispatcher.d = true;
                dispatcher.interrupt();
            }
        }

        // Every start() call builds new threads; the old ones were only flagged above.
        Thread thread = new z7_2((PriorityBlockingQueue)cacheQueue, (PriorityBlockingQueue)networkQueue, (y7_2)cache, (d8_2)responseDelivery);
        cacheDispatcher = thread;
        thread.start();
        // Fills slots 0 to 3 of networkDispatchers with new h8_2 threads, which are started one by
        // one.
        for (int j = 0; j < 4; j++)
        {
            PriorityBlockingQueue queue = (PriorityBlockingQueue)networkQueue;
            f8_2 network = (f8_2)delivery;
            y7_2 requestCache = (y7_2)cache;
            d8_2 mainDelivery = (d8_2)responseDelivery;
            h8_2 dispatcher = new h8_2(queue, network, requestCache, mainDelivery);
            ((h8_2[])networkDispatchers)[j] = dispatcher;
            dispatcher.start();
        }

    }

    public final Object cache;
    public final Object currentRequests;
    public final Object delivery;
    public final Object finishedListeners;
    public final Object networkDispatchers;
    public final Object networkQueue;
    public final Object sequenceGenerator;
    public final Object waitingRequests;
    public final Object responseDelivery;
    public final Object cacheQueue;
    /**
     * Not final because start() replaces it; null until the first start().
     */
    public Object cacheDispatcher;
}
