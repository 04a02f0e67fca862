/*
 * Backs a RecyclerView with the drawable references in the wallpapers array resource, which are
 * read once into a typed array when the adapter is built. Each bind loads the entry's image into
 * the tile with Glide. It picks a transformation from the image view's scale type and a target
 * from the request's output class, then attaches a click listener that opens the full-screen
 * viewer. The activity and the typed array are public so that the click listener can read them.
 */
package app.adapter;

import android.app.Activity;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.albelio.hd.shooting.games.R;

import requests.RequestSettings;

import support.MainExecutors;
import support.ThreadChecks;

import target.BitmapTarget;
import target.DrawableTarget;
import target.ImageTarget;

import transform.CenterCropTransform;
import transform.CenterInsideTransform;
import transform.DownsampleMode;
import transform.FitCenterTransform;

public class WallpaperAdapter extends RecyclerView.Adapter {
    public final TypedArray resourceIds;
    public final Activity activity;

    public WallpaperAdapter(Activity activity) {
        this.activity = activity;
        resourceIds = activity.getResources().obtainTypedArray(R.array.wallpapers);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = activity.getLayoutInflater()
                .inflate(R.layout.recycler_view_list_items, parent, false);
        return new WallpaperViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        WallpaperViewHolder viewHolder = (WallpaperViewHolder) holder;
        // The result is -1 when the entry is not a resource reference.
        final int resourceId = resourceIds.getResourceId(position, -1);

        RequestManager requestManager = Glide.with(activity);
        // The request decodes to Drawable, and thumbnail(0.2f) first shows a copy loaded at a
        // fifth of the target size while the full image loads.
        RequestBuilder request = new RequestBuilder<>(requestManager.glide, requestManager, Drawable.class,
                requestManager.context).load(resourceId).thumbnail(0.2f);
        ImageView imageView = viewHolder.imageView;
        ThreadChecks.assertMainThread();
        if (imageView == null) {
            throw new NullPointerException("Argument must not be null");
        }

        // Without an explicit transformation, derive one from the view's scale type
        RequestSettings options;
        // The automatic transformation applies only when flag bit 2048 is not already set on the
        // request, transformations are allowed and the view has a scale type. Otherwise the
        // request is used unchanged.
        if (!RequestSettings.hasFlag(request.flags, 2048) && request.transformAllowed
                && imageView.getScaleType() != null) {
            switch (imageView.getScaleType()) {
                case CENTER_CROP:
                    // The transformation is applied to a clone of the request; center crop is the
                    // one case that leaves scaleOnly unset.
                    options = request.clone().optionalTransform(DownsampleMode.CENTER_CROP, new CenterCropTransform());
                    break;
                case CENTER_INSIDE:
                    options = request.clone().optionalTransform(DownsampleMode.CENTER_INSIDE, new CenterInsideTransform());
                    options.scaleOnly = true;
                    break;
                case FIT_CENTER:
                case FIT_START:
                case FIT_END:
                    options = request.clone().optionalTransform(DownsampleMode.FIT_CENTER, new FitCenterTransform());
                    options.scaleOnly = true;
                    break;
                // FIT_XY uses the same center-inside transform as CENTER_INSIDE.
                case FIT_XY:
                    options = request.clone().optionalTransform(DownsampleMode.CENTER_INSIDE, new CenterInsideTransform());
                    options.scaleOnly = true;
                    break;
                // Other scale types, such as CENTER or MATRIX, get no transformation.
                default:
                    options = request;
                    break;
            }
        } else {
            options = request;
        }

        Class transcodeClass = request.transcodeClass;
        ImageTarget target;
        // Because the request was built for Drawable, the drawable target is the branch taken
        // here. A Bitmap transcode class would get a bitmap target, and any other class throws.
        if (Bitmap.class.equals(transcodeClass)) {
            target = new BitmapTarget(imageView);
        } else {
            if (!Drawable.class.isAssignableFrom(transcodeClass)) {
                throw new IllegalArgumentException("Unhandled class: " + transcodeClass
                        + ", try .as*(Class).transcode(ResourceTranscoder)");
            }
            target = new DrawableTarget(imageView);
        }
        request.into(target, null, options, MainExecutors.MAIN_THREAD);

        // A new listener is set on every bind and replaces the one left on a recycled view, so it
        // always carries the current resource id.
        viewHolder.imageView.setOnClickListener(new ItemClickListener(this, viewHolder, resourceId));
    }

    @Override
    public int getItemCount() {
        // The count is zero when the array is null.
        return resourceIds != null ? resourceIds.length() : 0;
    }

    public static class WallpaperViewHolder extends RecyclerView.ViewHolder {
        public final ImageView imageView;

        public WallpaperViewHolder(View v) {
            super(v);
            imageView = v.findViewById(R.id.wallpapers);
        }
    }
}
