// Stands in for the store's billing library: the billing client's state, handlers and the
// executor that its calls run on.
package com.android.billingclient.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import e.e_2;
import e.i_2;
import e.o_2;
import e.q_2;
import e.s_2;
import e.t_2;

public class b_2 extends a_2 {
    public int a; // 0 disconnected, 1 connecting, 2 connected, 3 closed
    public final String b; // the library version sent with the bind
    public final Handler c = new Handler(Looper.getMainLooper());
    public final t_2 d;
    public final Context e_3;
    public o_2 g;
    // What the connected service supports; false while not connected.
    public boolean h, j, k, m, n, o, p;
    private final ExecutorService executor = Executors.newCachedThreadPool();

    public b_2(String version, boolean enablePendingPurchases, Context context, i_2 purchasesUpdatedListener) {
        b = version;
        e_3 = context.getApplicationContext();
        d = new t_2(e_3, purchasesUpdatedListener);
    }

    @Override
    public boolean a() {
        return a == 2;
    }

    public Handler b() {
        return c;
    }

    /** Hands a result to the purchases-updated listener, on the main thread. */
    public void c(e_2 result) {
        c.post(() -> ((s_2) d.b).a.g(result, null));
    }

    /** The result for the current state. */
    public e_2 d() {
        return a() ? q_2.k : q_2.l;
    }

    /**
     * Runs the call on the executor and, if it hasn't ended after timeoutMs, cancels it and runs
     * onTimeout on the handler. Returns null when the client isn't connected.
     */
    public Future<?> e(Callable<?> call, long timeoutMs, Runnable onTimeout, Handler handler) {
        if (!a()) {
            return null;
        }
        Future<?> future = executor.submit(call);
        handler.postDelayed(() -> {
            if (!future.isDone()) {
                future.cancel(true);
                if (onTimeout != null) {
                    onTimeout.run();
                }
            }
        }, timeoutMs);
        return future;
    }
}
