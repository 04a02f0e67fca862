package com.albelio.hd.nature.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.albelio.hd.shooting.games.R;

import app.callbacks.InterstitialLoadCallback;
import app.callbacks.SaveWallpaperTask;
import app.target.ResourceTarget;
import app.transition.Transition;
import utils.WallpaperUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

import support.MainExecutors;

/**
 * The activity to display Full Wallpaper.
 */
public class FullScreenImageActivity extends Activity implements View.OnClickListener, EasyPermissions.PermissionCallbacks {

    public static final String[] storagePermissions = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE
    };
    public String action;
    public String imageName;
    public Uri fileUri;
    public boolean adShown = false;
    public LinearLayout loadingLayout;
    public Bitmap bitmap = null;
    public AdRequest adRequest;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_screen_view);
        loadingLayout = findViewById(R.id.ll_ad_loading);

        // A missing extra yields -1, which is passed on unchanged as the resource id.
        final int resourceId = getIntent().getIntExtra("resource_id", -1);
        imageName = getIntent().getStringExtra("image_name");

        /* Load the bitmap of the given resource. */
        final ImageView imageView = findViewById(R.id.iv_fullSize);
        RequestManager requestManager = Glide.with(this);
        // Bitmap.class is requested so the cast in onResourceReady holds.
        RequestBuilder request = new RequestBuilder<>(requestManager.glide, requestManager, Bitmap.class, requestManager.context)
                .apply(RequestManager.DECODE_BITMAP)
                .load(resourceId);
        request.into(new ResourceTarget() {
                    @Override
                    public void onResourceReady(@NonNull final Object resource, @Nullable final Transition transition) {
                        // bitmap stays null until this callback runs; until then saveBitmap writes
                        // nothing.
                        bitmap = (Bitmap) resource;
                        imageView.setImageBitmap(bitmap);
                    }

                    @Override
                    public void onLoadCleared(@Nullable final Drawable placeholder) {
                    }
                }, null, request, MainExecutors.MAIN_THREAD);

        findViewById(R.id.fab_save).setOnClickListener(this);
        findViewById(R.id.fab_set_wallpaper).setOnClickListener(this);
        findViewById(R.id.fab_share).setOnClickListener(this);
        findViewById(R.id.fab_whatsapp_share).setOnClickListener(this);
        findViewById(R.id.fab_instagram_share).setOnClickListener(this);

        findViewById(R.id.back_button).setOnClickListener(this);
    }


    /**
     * This method is to check to show the ad or not and perform the action based on the ad status.
     */
    public void showAdThenAction() {
        if (MainActivity.adRemoved || !WallpaperUtils.isNetworkAvailable(this)) {
            performAction();
        } else {
            long timeInMins = WallpaperUtils.getTimeDifference(WallpaperUtils.getSavedTime(this), false);

            //check whether the period has passed or no time is stored yet
            if (WallpaperUtils.getSavedTime(this).isEmpty() || timeInMins > 60L) {
                MainActivity.adShownCount = 0; //reset the count once the period has passed
                //store the current time
                String currentTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Calendar.getInstance().getTime());
                // The period restarts now. The count is zeroed both in memory and in preferences
                // so the two agree.
                SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit();
                editor.putString("setTime", currentTime);
                editor.apply();

                WallpaperUtils.saveAdShownCount(this, 0);
            }

            //show the ad at most once per screen and at most three times within a period
            if (!adShown && ((timeInMins < 60L && MainActivity.adShownCount < 3) || timeInMins > 60L)) {
                // Example: with counts 0, 1 and 2 an ad is loaded and the count reaches 3; a
                // fourth tap in the same period performs the action directly. An elapsed value of
                // exactly 60 matches neither the reset nor the ad test, so the action runs
                // directly. adShown is set before loading so later taps on this screen skip the
                // ad.
                adShown = true;
                MainActivity.adShownCount++;
                //store adShownCount in SharedPreferences
                WallpaperUtils.saveAdShownCount(this, MainActivity.adShownCount);

                //show the loading overlay while the interstitial ad loads
                loadingLayout.setVisibility(View.VISIBLE);
                if (adRequest == null) {
                    adRequest = new AdRequest.Builder().build();
                }
                // The action is not performed here; this activity is handed to
                // InterstitialLoadCallback.
                InterstitialAd.load(this, getString(R.string.admob_interstitial), adRequest, new InterstitialLoadCallback(this));
            } else {
                performAction();
            }
        }
    }

    /**
     * This method is to check the actions and perform the corresponding action.
     */
    public final void performAction() {
        // action must be set first, as onClick and onPermissionsGranted do; a null string in a
        // switch throws NullPointerException. Unknown values do nothing.
        switch (action) {
            case "set_wallpaper":
                saveBitmap(true);
                break;
            // Sharing uses the fileUri that saveBitmap has just set. If no bitmap is loaded yet,
            // fileUri keeps its previous value; while it is null, nothing is shared.
            case "share_wallpaper":
                //Create a file and get the Uri
                saveBitmap(false);

                //Share without a target app
                WallpaperUtils.shareWallpaper(this, fileUri, null);
                break;
            case "save_wallpaper":
                //Save the wallpaper in background thread
                new Thread(new SaveWallpaperTask(this)).start();
                break;
            case "share_instagram":
                boolean installed = false;
                try {
                    // getApplicationInfo throws NameNotFoundException when the package is absent,
                    // which is how presence is tested.
                    getPackageManager().getApplicationInfo("com.instagram.android", 0);
                    installed = true;
                } catch (PackageManager.NameNotFoundException e) {
                    installed = false;
                }
                if (installed) {
                    saveBitmap(false);
                    WallpaperUtils.shareWallpaper(this, fileUri, "com.instagram.android");
                } else {
                    Toast.makeText(this, "App not found", Toast.LENGTH_LONG).show();
                }
                break;
            case "share_whatsapp":
                boolean installed2 = false;
                try {
                    getPackageManager().getApplicationInfo("com.whatsapp", 0);
                    installed2 = true;
                } catch (PackageManager.NameNotFoundException e) {
                    installed2 = false;
                }
                if (installed2) {
                    saveBitmap(false);
                    WallpaperUtils.shareWallpaper(this, fileUri, "com.whatsapp");
                } else {
                    Toast.makeText(this, "App not found", Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

    /**
     * Saves the bitmap to a file, stores its Uri and optionally opens the chooser.
     *
     * @param showChooser It is a boolean value. if true it will open the chooser intent.
     */
    public final void saveBitmap(boolean showChooser) {
        /* Create a file to hold the bitmap and get the Uri. */
        File bitmapFile = null;
        FileOutputStream fOut = null;
        if (bitmap != null) {
            try {
                String path = getFilesDir() + "/" + "Wallpapers";
                File dir = new File(path);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                // The text after the first dot becomes the extension, e.g. "forest.jpg" gives
                // "dummy.jpg". A name without a dot, or a null name, throws into the catch below.
                // The contents are always JPEG, and every save with the same extension overwrites
                // the same file.
                bitmapFile = new File(dir, "dummy." +
                        imageName.split("\\.")[1]);
                fOut = new FileOutputStream(bitmapFile);

                if (bitmap != null) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
                    fOut.flush();
                    fOut.close();
                } else {
                    bitmapFile = null;
                }
            } catch (Exception e) {
                // Any failure while writing closes the stream and the screen and leaves bitmapFile
                // null, so no Uri is produced.
                if (fOut != null) {
                    try {
                        fOut.close();
                    } catch (IOException ignored) {
                    }
                }
                Toast.makeText(FullScreenImageActivity.this, "Something went wrong!", Toast.LENGTH_LONG).show();
                this.finish();
                e.printStackTrace();
                bitmapFile = null;
            }
        }
        /* Get the Uri and, if asked, let the user choose an app to set the wallpaper with. */
        if (bitmapFile != null) {
            // The authority must match the FileProvider declared for this app, and the file must
            // lie in a path it exposes, or getUriForFile throws.
            fileUri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", bitmapFile);
            if (showChooser) {
                try {
                    final Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                    intent.setDataAndType(fileUri, "image/*");
                    intent.putExtra("mimeType", "image/*");
                    // Lets the chosen app read the content Uri without holding storage permission.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    // Request code 12 is matched in onActivityResult.
                    startActivityForResult(Intent.createChooser(intent, "Set as:"), 12);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
    }

    /**
     * This is a method to get the result of the images.
     *
     * @param requestCode It is the request code.
     * @param resultCode  It is the result of the intent.
     * @param data        Here data having the result.
     */
    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the set-wallpaper chooser uses 12, and only RESULT_OK shows the success message.
        if (requestCode == 12) {
            if (resultCode == RESULT_OK) {
                Toast.makeText(this, "Wallpaper applied successfully", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Closes the screen unless an ad is loading.
     */
    @Override
    public void onBackPressed() {
        // Back is ignored while the ad-loading overlay shows. Only GONE closes the screen, so
        // INVISIBLE also blocks it.
        if (loadingLayout.getVisibility() == View.GONE) {
            if (adShown) {
                // RESULT_OK tells the caller that an ad was shown on this screen.
                setResult(RESULT_OK);
            }
            finish();
            overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out);
        }
    }

    /**
     * This method is a listener for all the buttons present in the FullScreenImageActivity.
     *
     * @param view This is the reference to the button used to trigger this event.
     */
    @Override
    public void onClick(final View view) {
        switch (view.getId()) {
            case R.id.fab_save:
                // Storage permission is only requested below Android 10 (Q); from Q on, saving
                // proceeds without it. Code 10 is matched in onPermissionsGranted.
                if (!EasyPermissions.hasPermissions(this, storagePermissions) && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                    EasyPermissions.requestPermissions(this, getString(R.string.rationale_storage),
                            10, storagePermissions);
                } else {
                    action = "save_wallpaper";
                    showAdThenAction();
                }
                break;
            case R.id.fab_set_wallpaper:
                action = "set_wallpaper";
                showAdThenAction();
                break;
            case R.id.fab_share:
                action = "share_wallpaper";
                showAdThenAction();
                break;
            case R.id.back_button:
                if (adShown) {
                    setResult(RESULT_OK);
                }
                finish();
                overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out);
                break;
            case R.id.fab_whatsapp_share:
                action = "share_whatsapp";
                showAdThenAction();
                break;
            case R.id.fab_instagram_share:
                action = "share_instagram";
                showAdThenAction();
                break;
        }
    }

    /**
     * This method is used for the easy permissions.
     *
     * @param requestCode  It is the request code.
     * @param permissions  It is an array of permission strings.
     * @param grantResults This is the grant results of the permissions.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        if (requestCode == 10) {
            // Both permissions are checked again, since this callback can fire when only some were
            // granted.
            if (EasyPermissions.hasPermissions(this, storagePermissions)) {
                action = "save_wallpaper";
                showAdThenAction();
            }
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // A permanent denial can only be undone in system settings, so that dialog is offered
        // instead of asking again.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this).build().show();
        } else
            Toast.makeText(this, "Required permission is not granted.!", Toast.LENGTH_LONG).show();
    }
}
