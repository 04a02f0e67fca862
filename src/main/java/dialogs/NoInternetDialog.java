/*
 * Shows a one-button alert on the given activity. The button has no listener, so pressing it only
 * dismisses the dialog.
 */
package dialogs;

import android.app.Activity;
import android.app.AlertDialog;

import com.albelio.hd.shooting.games.R;

/**
 * Tells the user that there is no network connection.
 */
public class NoInternetDialog {
    public final Activity activity;

    public NoInternetDialog(Activity activity) {
        this.activity = activity;
    }

    public void showDialog() {
        new AlertDialog.Builder(activity)
                .setMessage(R.string.no_internet)
                .setPositiveButton(R.string.ok, null)
                .show();
    }
}
