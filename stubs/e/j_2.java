// Stands in for the store's billing library: hears the result of a product details query.
package e;

import com.android.billingclient.api.SkuDetails;

import java.util.List;

public interface j_2 {
    void a(e_2 billingResult, List<SkuDetails> skuDetailsList);
}
