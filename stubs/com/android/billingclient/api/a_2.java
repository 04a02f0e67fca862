// Stands in for the store's billing library: the billing client.
package com.android.billingclient.api;

public abstract class a_2 {
    /** Whether the client is connected and ready. */
    public abstract boolean a();
}
