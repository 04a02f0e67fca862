// Stands in for the store's billing library: receives the purchases-updated broadcast and hands
// its result and purchases to the listener.
package e;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.android.billingclient.api.Purchase;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

public class s_2 extends BroadcastReceiver {
    public final i_2 a;
    public boolean b; // registered
    public final t_2 c;

    public s_2(t_2 owner, i_2 listener) {
        c = owner;
        a = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        e_2 result = new e_2();
        result.a = intent.getIntExtra("responseCode", 6);
        List<Purchase> purchases = new ArrayList<>();
        ArrayList<String> purchaseJsons = intent.getStringArrayListExtra("purchases");
        if (purchaseJsons != null) {
            for (String json : purchaseJsons) {
                try {
                    purchases.add(new Purchase(json));
                } catch (JSONException e) {
                    result.a = 6;
                }
            }
        }
        a.g(result, purchases);
    }
}
