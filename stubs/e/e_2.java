// Stands in for the store's billing library: a billing result, a the response code.
package e;

import billing.BillingResponse;

public class e_2 implements BillingResponse {
    public int a;
}
