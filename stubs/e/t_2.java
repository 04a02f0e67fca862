// Stands in for the store's billing library: holds the context and the receiver of purchase
// updates.
package e;

import android.content.Context;

public class t_2 {
    public final Object a; // the context
    public final Object b; // its s_2

    public t_2(Context context, i_2 listener) {
        a = context;
        b = new s_2(this, listener);
    }
}
