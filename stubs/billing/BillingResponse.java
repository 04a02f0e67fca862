// Stands in for the store's billing library: the result of a billing call (see e.e_2).
package billing;

public interface BillingResponse {
}
