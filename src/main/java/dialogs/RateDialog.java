/*
 * Shows a rate prompt whose positive button sends the user to this app's store listing, looked up
 * by package name. The negative button only dismisses it.
 */
package dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.albelio.hd.shooting.games.R;

/**
 * Asks the user to rate the app on its store page.
 */
public class RateDialog {
    public final Activity activity;

    public RateDialog(Activity activity) {
        this.activity = activity;
    }

    public void showDialog() {
        new AlertDialog.Builder(activity)
                .setTitle(R.string.rate_us)
                .setMessage(R.string.rate_message)
                .setPositiveButton(R.string.rate_now, (dialog, which) -> openStorePage())
                .setNegativeButton(R.string.later, null)
                .show();
    }

    // Opens the store app's page, or the store's web page where no store app answers.
    public void openStorePage() {
        String packageName = activity.getPackageName();
        try {
            // The market scheme is handled by an installed store app. Without one, startActivity
            // throws ActivityNotFoundException, which leads to the fallback below.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            // Falls back to the store's web page for the same package, opened by whatever handles
            // https links. A failure here is not caught.
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }
}
