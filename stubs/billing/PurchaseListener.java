// Stands in for the store's billing library: hears the result of a purchases query.
package billing;

import com.android.billingclient.api.Purchase;

import java.util.List;

public interface PurchaseListener {
    void onPurchasesUpdated(BillingResponse billingResponse, List<Purchase> purchases);
}
