// Stands in for the store's billing library: the params of acknowledging a purchase.
package e;

public class a_2 {
    public String a; // the purchase token
}
