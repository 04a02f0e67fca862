// Stands in for the store's billing library: one product of a details query.
package e;

public class r_2 {
    public final String a;

    public r_2(String sku) {
        a = sku;
    }
}
