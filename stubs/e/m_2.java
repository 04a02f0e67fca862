// Stands in for the store's billing library: runs when a billing call timed out, and hands its
// listener SERVICE_TIMEOUT.
package e;

import billing.PurchaseListener;

import com.google.android.gms.internal.play_billing.zzp;

public class m_2 implements Runnable {
    private final PurchaseListener purchaseListener;
    private final b_2 acknowledgeListener;
    private final j_2 skuDetailsListener;

    private m_2(PurchaseListener purchaseListener, b_2 acknowledgeListener, j_2 skuDetailsListener) {
        this.purchaseListener = purchaseListener;
        this.acknowledgeListener = acknowledgeListener;
        this.skuDetailsListener = skuDetailsListener;
    }

    public m_2(PurchaseListener listener) {
        this(listener, null, null);
    }

    public m_2(b_2 listener) {
        this(null, listener, null);
    }

    public m_2(j_2 listener) {
        this(null, null, listener);
    }

    @Override
    public void run() {
        if (purchaseListener != null) {
            purchaseListener.onPurchasesUpdated(q_2.m, zzp.zzg());
        } else if (acknowledgeListener != null) {
            acknowledgeListener.a(q_2.m);
        } else {
            skuDetailsListener.a(q_2.m, null);
        }
    }
}
