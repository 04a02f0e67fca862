// Stands in for the store's billing library: hears how starting the connection ended.
package e;

public interface c_2 {
    void a(e_2 billingResult);
}
