// Stands in for the store's billing library: hears the result of acknowledging a purchase.
package e;

public interface b_2 {
    void a(e_2 billingResult);
}
