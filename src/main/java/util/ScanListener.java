/*
 * A media-scan completion callback with an empty handler, so the scanned path and uri are ignored
 * once the scan ends.
 */
package util;

import android.media.MediaScannerConnection;
import android.net.Uri;

/**
 * Receives the end of a media scan; the saved file needs nothing more once it is indexed.
 */
public class ScanListener implements MediaScannerConnection.OnScanCompletedListener {
    @Override
    public void onScanCompleted(String path, Uri uri) {
    }
}
