/*
 * Launches the manifest's launcher activity through TestScreens and checks the application class,
 * the drawer with its rounded sheet and the size of the wallpaper grid. It then waits for the
 * first cell's image and renders the whole window into a PNG. Native graphics mode makes that
 * drawing hold real pixels.
 */
package com.albelio.hd.nature;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.albelio.hd.nature.activity.MainActivity;
import com.albelio.hd.shooting.games.R;
import com.google.android.material.shape.MaterialShapeDrawable;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: launches the app as Android would and writes a picture of the main screen to
 * target/main-screen.png (mvn test -Dtest=AppStartTest).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

    @Test
    public void launcherShowsDrawerAndGridOfWallpapers() throws Exception {
        MainActivity activity = TestScreens.<MainActivity>launch().get();

        // The application must be the app's own class, and both the drawer and the menu button in
        // the drawer header must exist.
        assertTrue(activity.getApplication() instanceof MyApplication);
        assertNotNull(activity.drawerLayout);
        assertNotNull(activity.navigationView.getHeaderView(0).findViewById(R.id.iv_menu));
        // The drawer sheet's background must be a shape drawable whose two right corners use the
        // nav_corner_radius dimension with zero tolerance; each corner is measured against an
        // empty RectF, so the expected size must not depend on bounds.
        MaterialShapeDrawable background = (MaterialShapeDrawable) activity.navigationView.getBackground();
        float radius = activity.getResources().getDimension(R.dimen.nav_corner_radius);
        assertEquals(radius, background.getShapeAppearanceModel().getTopRightCornerSize().getCornerSize(new RectF()), 0f);
        assertEquals(radius, background.getShapeAppearanceModel().getBottomRightCornerSize().getCornerSize(new RectF()), 0f);
        // The grid is the first child of content_frame, and its adapter must hold one item for
        // each entry in the wallpapers array.
        RecyclerView grid = (RecyclerView) ((FrameLayout) activity.findViewById(R.id.content_frame)).getChildAt(0);
        assertEquals(activity.getResources().obtainTypedArray(R.array.wallpapers).length(), grid.getAdapter().getItemCount());

        View screen = activity.getWindow().getDecorView();
        // Images decode off the main thread, so the picture is taken only after the first cell has
        // a drawable; an earlier capture could show empty cells.
        TestScreens.waitFor(() -> grid.getChildCount() > 0 && ((ImageView) grid.getChildAt(0)).getDrawable() != null);
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        // FileOutputStream makes no parent folders, so target must already exist; PNG is lossless
        // and ignores the quality of 100.
        try (FileOutputStream out = new FileOutputStream(new File("target", "main-screen.png"))) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
