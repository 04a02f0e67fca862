/*
 * Handles a tap on a wallpaper tile. With a network connection it opens the full-screen viewer for
 * that tile, passing an image name and the tile's resource id; without one it shows a no-internet
 * dialog. The adapter supplies both the activity and the typed array that the name is read from.
 */
package app.adapter;

import android.content.Intent;
import android.view.View;

import app.adapter.WallpaperAdapter.WallpaperViewHolder;

import com.albelio.hd.nature.activity.FullScreenImageActivity;
import com.albelio.hd.shooting.games.R;

import dialogs.NoInternetDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import utils.WallpaperUtils;

public class ItemClickListener implements View.OnClickListener {
    public final WallpaperAdapter adapter;
    public final WallpaperViewHolder holder;
    public final int resourceId;

    public ItemClickListener(WallpaperAdapter wallpaperAdapter, WallpaperViewHolder wallpaperViewHolder, int resourceId) {
        adapter = wallpaperAdapter;
        holder = wallpaperViewHolder;
        this.resourceId = resourceId;
    }

    @Override
    public void onClick(View view) {
        String fileUri, imageName;
        if (WallpaperUtils.isNetworkAvailable(adapter.activity)) {

            // The position is read when the tap happens rather than stored at bind time, so it
            // matches the holder's current place in the list.
            fileUri = adapter.resourceIds.getString(holder.getAdapterPosition());
            // For a drawable entry the array string is a path such as res/drawable/forest.jpg,
            // whose third slash-separated segment, forest.jpg, becomes the name. With no string
            // the name is full_hd_ followed by fourteen timestamp digits.
            imageName = fileUri != null ? fileUri.split("/")[2] :
                    "full_hd_" + new SimpleDateFormat("ddMMyyyyHHmmss").format(Calendar.getInstance().getTime());

            adapter.activity.startActivityForResult(new Intent(adapter.activity, FullScreenImageActivity.class)
                    .putExtra("image_name", imageName)
                    .putExtra("resource_id", resourceId), 10);
            adapter.activity.overridePendingTransition(R.anim.activity_in, R.anim.activity_out);

        } else {
            new NoInternetDialog(adapter.activity).showDialog();
        }
    }
}
