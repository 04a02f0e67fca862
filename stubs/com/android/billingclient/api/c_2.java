// Stands in for the store's billing library: a call of the client that asks for the purchases.
// This stand-in speaks no store protocol, so it answers BILLING_UNAVAILABLE with no purchases.
package com.android.billingclient.api;

import billing.PurchaseListener;

import com.google.android.gms.internal.play_billing.zzp;

import java.util.concurrent.Callable;

import e.q_2;

public class c_2 implements Callable<Void> {
    private final b_2 client;
    private final PurchaseListener listener;

    public c_2(b_2 client, String skuType, PurchaseListener listener) {
        this.client = client;
        this.listener = listener;
    }

    @Override
    public Void call() {
        client.c.post(() -> listener.onPurchasesUpdated(q_2.c, zzp.zzg()));
        return null;
    }
}
