/*
 * Robolectric tests, with native graphics, of the image loading the screens rely on. Grid cells
 * must get bitmaps cropped to their exact size, and the full-screen screen must get the bitmap at
 * its own size. A raw request must wait for its target's layout and deliver a small thumbnail
 * before the full result. Decoding runs off the main thread and results are posted back, so every
 * check waits through TestScreens.waitFor.
 */
package com.bumptech.glide;

import static com.albelio.hd.nature.TestScreens.context;
import static com.albelio.hd.nature.TestScreens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.transition.Transition;

import com.albelio.hd.nature.TestScreens;
import com.albelio.hd.nature.activity.FullScreenImageActivity;
import com.albelio.hd.nature.activity.MainActivity;
import com.albelio.hd.shooting.games.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import requests.RequestSettings;
import support.MainExecutors;
import target.BitmapTarget;
import transform.CenterCropTransform;
import transform.DownsampleMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageLoaderTest {

    /**
     * Returns the bitmap behind the view's drawable, or null when there is no drawable or it is
     * not a BitmapDrawable.
     */
    private static Bitmap shown(ImageView view) {
        return view.getDrawable() instanceof BitmapDrawable ? ((BitmapDrawable) view.getDrawable()).getBitmap() : null;
    }

    @Test
    public void everyGridCellGetsItsWallpaperCroppedToTheCell() throws Exception {
        MainActivity activity = TestScreens.<MainActivity>launch().get();
        RecyclerView grid = (RecyclerView) ((FrameLayout) activity.findViewById(R.id.content_frame)).getChildAt(0);
        waitFor(() -> {
            for (int i = 0; i < grid.getChildCount(); i++) {
                ImageView cell = (ImageView) grid.getChildAt(i);
                Bitmap bitmap = shown(cell);
                // A cell counts only when its bitmap matches the cell's laid-out size exactly, so
                // a cell that is still loading or was not cropped keeps the wait going.
                if (bitmap == null || bitmap.getWidth() != cell.getWidth() || bitmap.getHeight() != cell.getHeight()) {
                    return false;
                }
            }
            // The grid must also hold exactly four children.
            return grid.getChildCount() == 4;
        });
    }

    @Test
    public void fullScreenGetsTheOriginalBitmapAndAMissingIdGetsNothing() throws Exception {
        FullScreenImageActivity activity = TestScreens.openForest();
        // A full 360 by 640 bitmap means no scaling was applied, and the same object must be the
        // one shown in the full-size view.
        assertEquals(360, activity.bitmap.getWidth());
        assertEquals(640, activity.bitmap.getHeight());
        assertSame(activity.bitmap, shown(activity.findViewById(R.id.iv_fullSize)));

        // Built with no extras, so this screen has no resource id to load.
        FullScreenImageActivity missing = Robolectric.buildActivity(FullScreenImageActivity.class).setup().get();
        // Waiting on an empty task sent to Glide.EXECUTOR and then idling the main looper gives
        // any load the screen queued time to finish and post, so a late bitmap would still be
        // seen.
        Glide.EXECUTOR.submit(() -> { }).get();
        waitFor(() -> true);
        assertNull(missing.bitmap);
    }

    @Test
    public void waitsForLayoutThenDeliversAFifthSizeThumbnailFirst() {
        RequestManager manager = Glide.with(context());
        // The builder is made directly, with a 0.2 thumbnail multiplier; the center crop goes only
        // into a cloned settings object passed to into, so the request keeps flag 2048 unset and
        // its transformation null, as the asserts check.
        RequestBuilder<Bitmap> request = new RequestBuilder<>(manager.glide, manager, Bitmap.class, manager.context)
                .load(R.drawable.lake).thumbnail(0.2f);
        RequestSettings settings = request.clone().optionalTransform(DownsampleMode.CENTER_CROP, new CenterCropTransform());
        assertFalse(RequestSettings.hasFlag(request.flags, 2048));
        assertNull(request.transformation);

        List<String> sizes = new ArrayList<>();
        ImageView view = new ImageView(context());
        // The target records each delivered bitmap's size in the order it arrives.
        request.into(new BitmapTarget(view) {
            @Override
            public void onResourceReady(Object resource, Transition transition) {
                sizes.add(((Bitmap) resource).getWidth() + "x" + ((Bitmap) resource).getHeight());
            }
        }, null, settings, MainExecutors.MAIN_THREAD);
        // Nothing is delivered until the view has a size; laying it out at 100 by 150 gives the
        // target that size.
        view.layout(0, 0, 100, 150);
        waitFor(() -> sizes.size() == 2);
        // The thumbnail comes first at a fifth of each side, 100 × 0.2 = 20 and 150 × 0.2 = 30,
        // followed by the full 100 by 150 crop.
        assertEquals(List.of("20x30", "100x150"), sizes);
    }
}
