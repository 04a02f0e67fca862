// Stands in for the store's billing library: the results that the client hands out.
package e;

public class q_2 {
    public static final e_2 b = result(-2); // FEATURE_NOT_SUPPORTED: the client can't acknowledge
    public static final e_2 c = result(3);  // BILLING_UNAVAILABLE: "Billing service unavailable on device."
    public static final e_2 d = result(5);  // DEVELOPER_ERROR: "already in the process of connecting"
    public static final e_2 f = result(5);  // DEVELOPER_ERROR: "Please provide a valid SKU type."
    public static final e_2 g = result(-2); // FEATURE_NOT_SUPPORTED: "doesn't support extra params"
    public static final e_2 h = result(-2); // FEATURE_NOT_SUPPORTED: offer id tokens
    public static final e_2 i = result(5);  // DEVELOPER_ERROR: "Please provide a valid purchase token."
    public static final e_2 k = result(0);  // OK: "Service connection is valid."
    public static final e_2 l = result(-1); // SERVICE_DISCONNECTED: not ready, closed, or lost
    public static final e_2 m = result(-3); // SERVICE_TIMEOUT: "Time out while launching billing flow"
    public static final e_2 n = result(-2); // FEATURE_NOT_SUPPORTED: "doesn't support subscriptions"
    public static final e_2 o = result(-2); // FEATURE_NOT_SUPPORTED: "doesn't support multi-item purchases"

    private static e_2 result(int responseCode) {
        e_2 result = new e_2();
        result.a = responseCode;
        return result;
    }
}
