/*
 * Base class for targets bound to an ImageView. RequestBuilder.into reads view to size the load,
 * and clearing shows the placeholder, or nothing when it is null.
 */
package target;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.target.ResourceTarget;

/**
 * A target that shows the resource in an ImageView, loaded for the view's laid-out size.
 */
public abstract class ImageTarget extends ResourceTarget {
    /**
     * Read by into to wait for the layout and measure the load.
     */
    public final ImageView view;

    public ImageTarget(@NonNull ImageView view) {
        this.view = view;
    }

    @Override
    public void onLoadCleared(@Nullable Drawable placeholder) {
        view.setImageDrawable(placeholder);
    }
}
