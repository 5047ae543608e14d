/*
 * Keeps track of requests in flight so they can be cancelled together. enqueue records a request
 * and runs it with a wrapping callback, which forwards the outcome to the caller's callback and
 * then drops the request from the list. cancelAll calls cancel on each request still held. One
 * shared registry is reached through the companion.
 */
package app.data.repository.injection.internal.registry;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import java.util.ArrayList;
import java.util.Iterator;

import app.core.StringTable;
import app.data.api.callback.ResponseCallback;
import app.data.repository.injection.internal.AdRepository;
import app.data.repository.request.Request;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

public final class RequestRegistry implements AdRepository {
    /**
     * Volatile so that a thread reading it outside the lock in Companion.getInstance sees a fully
     * built registry.
     */
    public static volatile RequestRegistry instance;
    public static final Companion companion = new Companion(null);
    /**
     * Holds requests that were enqueued and have not yet reported a result or an error.
     */
    public final ArrayList<Request<?>> requests = new ArrayList<>();

    public static final void setInstance(RequestRegistry registry) {
        instance = registry;
    }

    /**
     * Static accessor the anonymous callback in enqueue uses to reach the enclosing registry's
     * list.
     */
    public static final ArrayList getRequests(RequestRegistry registry) {
        return registry.requests;
    }

    public static final RequestRegistry getInstance() {
        return instance;
    }

    @Override
    public Object requestAd(String name, String tag, Object payload, Continuation<? super Unit> continuation) {
        return Unit.INSTANCE;
    }

    @Override
    public Object cancelAll(Continuation<? super Unit> continuation) {
        // Cancels each held request in list order; this loop removes nothing, so requests leave
        // the list only through their callbacks.
        Iterator it = this.requests.iterator();
        while (it.hasNext()) {
            ((Request) it.next()).cancel();
        }
        return Unit.INSTANCE;
    }

    @Override
    public <T> void enqueue(final Request<T> request, final ResponseCallback<T> callback) {
        Intrinsics.checkNotNullParameter(request, StringTable.resolve("B0Ar"));
        Intrinsics.checkNotNullParameter(callback, StringTable.resolve("BVEuVARRIVM="));
        // Added before execute so that a request finishing at once is already in the list when its
        // callback removes it; otherwise the removal would find nothing and the request would stay
        // held.
        this.requests.add(request);
        // The task leaves the registry once it has delivered a result or an error.
        request.execute(new ResponseCallback<T>() {
            @Override
            public void onError(T t, int i, String str) {
                // The caller's callback runs first, so the request is still listed while it runs;
                // the same order holds in onResult.
                callback.onError(t, i, str);
                RequestRegistry.getRequests(RequestRegistry.this).remove(request);
            }

            @Override
            public void onResult(T t) {
                callback.onResult(t);
                RequestRegistry.getRequests(RequestRegistry.this).remove(request);
            }
        });
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        // Creates the shared instance lazily with double-checked locking.
        public final RequestRegistry getInstance() {
            // The first read takes no lock; only when it finds null does the thread lock on the
            // companion and read again.
            RequestRegistry registry = RequestRegistry.getInstance();
            if (registry == null) {
                synchronized (this) {
                    registry = RequestRegistry.getInstance();
                    if (registry == null) {
                        registry = new RequestRegistry();
                        RequestRegistry.setInstance(registry);
                    }
                }
            }
            return registry;
        }
    }
}
