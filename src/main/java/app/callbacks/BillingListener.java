/*
 * Routes purchase updates to the main activity. Each purchase in a non-empty list is passed to
 * handlePurchase, while an empty list makes the activity load ads instead.
 */
package app.callbacks;

import androidx.annotation.NonNull;

import billing.BillingResponse;
import billing.PurchaseListener;

import com.android.billingclient.api.Purchase;
import com.albelio.hd.nature.activity.MainActivity;

import java.util.List;

public class BillingListener implements PurchaseListener {
    public final MainActivity activity;

    public BillingListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPurchasesUpdated(@NonNull BillingResponse billingResponse, @NonNull List<Purchase> list) {
        if (list.size() > 0) {
            for (Purchase purchase : list) {
                activity.handlePurchase(purchase);
            }
        } else {
            activity.loadAds();
        }
    }
}
