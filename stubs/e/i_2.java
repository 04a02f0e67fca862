// Stands in for the store's billing library: hears purchases as they are updated.
package e;

import com.android.billingclient.api.Purchase;

import java.util.List;

public interface i_2 {
    void g(e_2 billingResult, List<Purchase> purchases);
}
