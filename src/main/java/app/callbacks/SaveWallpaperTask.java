/*
 * Saves the activity's current bitmap as a full-quality JPEG in a Pictures subfolder named after
 * the app, then reports the outcome with a toast. On Android 10 and later the image goes through
 * MediaStore with a relative path. On older versions it is written straight into the public
 * Pictures directory and handed to the media scanner. The resulting URI is stored on the
 * activity's fileUri, which stays null when saving fails and so selects the failure toast.
 */
package app.callbacks;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.albelio.hd.nature.activity.FullScreenImageActivity;
import com.albelio.hd.shooting.games.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import util.ScanListener;

public class SaveWallpaperTask implements Runnable {
    public final FullScreenImageActivity activity;

    public SaveWallpaperTask(FullScreenImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // With no bitmap or an empty name the task returns without a toast and leaves
        // activity.fileUri as it was.
        if (activity.bitmap != null && activity.imageName != null && !activity.imageName.isEmpty()) {
            Bitmap bmp = activity.bitmap;
            String folder = activity.getString(R.string.app_name),
                    fileName = activity.imageName;
            Uri fileUri = null;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {

                // For an app named Foo this gives Pictures/Foo, so MediaStore places the image
                // there without a file system path.
                String relativePath = Environment.DIRECTORY_PICTURES + "/" + folder;
                ContentValues values = new ContentValues();
                values.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName);
                values.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
                values.put(MediaStore.MediaColumns.RELATIVE_PATH, relativePath);

                ContentResolver resolver = activity.getContentResolver();
                // insert returns null when the row cannot be created, which leaves fileUri null
                // and shows the failure toast.
                Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

                if (uri != null && bmp != null) {

                    try {

                        if (!bmp.isRecycled()) {

                            OutputStream stream = resolver.openOutputStream(uri);
                            if (stream != null) {
                                // 100 is the highest JPEG quality setting, and the stream is
                                // closed so the written bytes reach the inserted row.
                                bmp.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                                stream.close();
                            }

                            fileUri = uri;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                if (bmp != null) {

                    String folderPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/" + folder;
                    File directory = new File(folderPath);
                    // The scan broadcast is sent only when the folder had to be created.
                    if (!directory.exists()) {
                        directory.mkdirs();
                        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                        intent.setData(FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", directory));
                        activity.sendBroadcast(intent);
                    }
                    // The name is used as given, with no extension added, so the saved file
                    // carries whatever suffix imageName has.
                    File imageFile = new File(directory, fileName);

                    try {
                        OutputStream outputStream = new FileOutputStream(imageFile);
                        bmp.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                        outputStream.flush();
                        outputStream.close();
                        // The authority must match a provider declared as package name +
                        // ".fileprovider", or getUriForFile throws. A failed write leaves fileUri
                        // null, so the failure toast is shown.
                        fileUri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", imageFile);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // The scan is requested after the write attempt so that the gallery indexes
                    // the file.
                    MediaScannerConnection.scanFile(activity, new String[]{imageFile.toString()}, null, new ScanListener());
                }
            }

            // The value is stored before posting, and runOnUiThread shows the toast on the UI
            // thread, so run may be called from a worker thread.
            activity.fileUri = fileUri;
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (activity.fileUri != null) {
                        Toast.makeText(activity, "Wallpaper saved to gallery", Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(activity, activity.getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show();
                    }
                }
            });
        }
    }
}
