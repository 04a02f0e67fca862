/*
 * ImageView target for requests whose transcode class is Drawable. Those arrive as BitmapDrawable;
 * a plain Bitmap would fail this cast with ClassCastException.
 */
package target;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.transition.Transition;

/**
 * Shows a Drawable in an ImageView.
 */
public class DrawableTarget extends ImageTarget {
    public DrawableTarget(@NonNull ImageView view) {
        super(view);
    }

    @Override
    public void onResourceReady(@NonNull Object resource, @Nullable Transition transition) {
        view.setImageDrawable((Drawable) resource);
    }
}
