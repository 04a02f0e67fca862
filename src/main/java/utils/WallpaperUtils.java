/*
 * Static helpers that every screen calls with its own context; they read the connectivity service
 * and the app's default shared preferences. The "setTime" string that getSavedTime returns is the
 * input getTimeDifference expects. Together they let a screen ask how long ago an ad period began.
 * The share helper builds one send intent and either points it at a single package or wraps it in
 * a chooser.
 */
package utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.preference.PreferenceManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Helpers shared by the screens: the network state, the stored ad timing and sharing.
 */
public final class WallpaperUtils {

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        // With no active network the service returns null, which counts as offline rather than
        // throwing; a network that exists but is still connecting also gives false.
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * Returns the "setTime" that the screens store when an ad period starts, or "" when none is
     * stored.
     */
    public static String getSavedTime(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("setTime", "");
    }

    /**
     * Returns how long ago the given "yyyy-MM-dd HH:mm:ss" time was, in minutes, or in hours when
     * inHours is set; 0 when the time can't be read.
     */
    public static long getTimeDifference(String savedTime, boolean inHours) {
        try {
            // The pattern has no zone, so the stored text is read in the device's default time
            // zone, and it must match the pattern exactly or 0 comes back.
            Date saved = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(savedTime);
            // Integer division truncates: a time 119 seconds ago gives 1 minute, and one 119
            // minutes ago gives 1 hour; a time in the future gives a negative count.
            long minutes = (System.currentTimeMillis() - saved.getTime()) / 60000L;
            return inHours ? minutes / 60L : minutes;
        } catch (ParseException e) {
            return 0L;
        }
    }

    /**
     * apply() makes the new count visible in memory at once and writes it to disk in the
     * background.
     */
    public static void saveAdShownCount(Context context, int adShownCount) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("adShownCount", adShownCount).apply();
    }

    /**
     * Sends the image to the given app, or through a chooser when packageName is null.
     */
    public static void shareWallpaper(Activity activity, Uri uri, String packageName) {
        // A null uri means no file was written, e.g. the bitmap had not loaded yet, so nothing is shared.
        if (uri == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        // The grant lets the receiving app read the content uri without holding any storage
        // permission of its own.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (packageName != null) {
            // When nothing in that package accepts the intent, startActivity throws
            // ActivityNotFoundException.
            intent.setPackage(packageName);
            activity.startActivity(intent);
        } else {
            activity.startActivity(Intent.createChooser(intent, "Share via"));
        }
    }
}
