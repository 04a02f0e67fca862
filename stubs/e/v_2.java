// Stands in for the store's billing library: a call of the client that asks for product details.
// This stand-in speaks no store protocol, so it answers BILLING_UNAVAILABLE.
package e;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public class v_2 implements Callable<Void> {
    private final com.android.billingclient.api.b_2 client;
    private final j_2 listener;

    public v_2(com.android.billingclient.api.b_2 client, String skuType, ArrayList<r_2> skus, j_2 listener) {
        this.client = client;
        this.listener = listener;
    }

    @Override
    public Void call() {
        client.c.post(() -> listener.a(q_2.c, null));
        return null;
    }
}
