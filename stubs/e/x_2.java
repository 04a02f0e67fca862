// Stands in for the store's billing library: a call of the client that asks for a buy intent
// with extra params. This stand-in speaks no store protocol, so it answers BILLING_UNAVAILABLE.
package e;

import android.os.Bundle;

import com.android.billingclient.api.SkuDetails;

import java.util.concurrent.Callable;

public class x_2 implements Callable<Bundle> {
    public x_2(com.android.billingclient.api.b_2 client, int flags, SkuDetails skuDetails, String skuType,
               d_2 params, Bundle extraParams) {
    }

    @Override
    public Bundle call() {
        Bundle response = new Bundle();
        response.putInt("RESPONSE_CODE", q_2.c.a);
        response.putString("DEBUG_MESSAGE", "Billing service unavailable on device.");
        return response;
    }
}
