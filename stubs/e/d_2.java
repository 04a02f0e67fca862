// Stands in for the store's billing library: the params of a buy flow.
package e;

import com.android.billingclient.api.SkuDetails;

import java.util.ArrayList;

public class d_2 {
    public boolean a;
    public String b;
    public String c;
    public String d;
    public int e;
    public ArrayList<SkuDetails> f;
    public boolean g;
}
