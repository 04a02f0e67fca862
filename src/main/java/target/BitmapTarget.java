/*
 * ImageView target for requests whose transcode class is Bitmap. The cast fails with
 * ClassCastException for any other resource type.
 */
package target;

import android.graphics.Bitmap;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.transition.Transition;

/**
 * Shows a Bitmap in an ImageView.
 */
public class BitmapTarget extends ImageTarget {
    public BitmapTarget(@NonNull ImageView view) {
        super(view);
    }

    @Override
    public void onResourceReady(@NonNull Object resource, @Nullable Transition transition) {
        view.setImageBitmap((Bitmap) resource);
    }
}
