// Stands in for the store's billing library: a call of the client that acknowledges a purchase,
// or that asks for a buy intent. This stand-in speaks no store protocol, so the store can't be
// asked: both answer BILLING_UNAVAILABLE.
package e;

import android.os.Bundle;

import com.android.billingclient.api.SkuDetails;

import java.util.concurrent.Callable;

public class u_2 implements Callable<Bundle> {
    private final com.android.billingclient.api.b_2 client;
    private final b_2 acknowledgeListener;

    public u_2(com.android.billingclient.api.b_2 client, a_2 params, b_2 listener) {
        this.client = client;
        this.acknowledgeListener = listener;
    }

    public u_2(com.android.billingclient.api.b_2 client, SkuDetails skuDetails, String skuType) {
        this.client = client;
        this.acknowledgeListener = null;
    }

    @Override
    public Bundle call() {
        if (acknowledgeListener != null) {
            client.c.post(() -> acknowledgeListener.a(q_2.c));
            return null;
        }
        Bundle response = new Bundle();
        response.putInt("RESPONSE_CODE", q_2.c.a);
        response.putString("DEBUG_MESSAGE", "Billing service unavailable on device.");
        return response;
    }
}
