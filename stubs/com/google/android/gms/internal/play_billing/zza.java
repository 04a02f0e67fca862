// Stands in for the store's billing library: logging and the Bundles of buy calls.
package com.google.android.gms.internal.play_billing;

import android.os.Bundle;
import android.util.Log;

import e.d_2;

public class zza {
    /** Logs a warning. */
    public static void zzk(String tag, String message) {
        Log.w(tag, message);
    }

    /** Logs a verbose message. */
    public static void zzj(String tag, String message) {
        Log.v(tag, message);
    }

    /** The Bundle of a buy's extra params: the flow's params that are set, and the client's. */
    public static Bundle zze(d_2 params, boolean k, boolean p, String version) {
        Bundle extra = new Bundle();
        extra.putString("playBillingLibraryVersion", version);
        extra.putBoolean("k", k);
        extra.putBoolean("p", p);
        if (params.b != null) extra.putString("b", params.b);
        if (params.c != null) extra.putString("c", params.c);
        if (params.d != null) extra.putString("d", params.d);
        if (params.e != 0) extra.putInt("e", params.e);
        if (params.g) extra.putBoolean("g", true);
        return extra;
    }

    /** The response code in a call's Bundle (ERROR when it has none). */
    public static int zza(Bundle response, String tag) {
        return response.getInt("RESPONSE_CODE", 6);
    }

    /** The debug message in a call's Bundle. */
    public static String zzh(Bundle response, String tag) {
        return response.getString("DEBUG_MESSAGE", "");
    }
}
