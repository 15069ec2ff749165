/*
 * Shows the images of ImageListAdapter.items full screen in a ViewPager, starting at the
 * "position" extra, with buttons to share or delete the image on screen. currentPath and
 * currentPosition start from the "FILE" and "position" extras, then follow the pager through
 * onPageSelected, and share and delete both act on them. Sharing decodes the file and inserts a
 * copy into MediaStore to get a content URI. Deleting goes through a confirmation dialog that
 * removes the file and its list entry, and closes the activity once the file is gone.
 */
package com.alvitia.mobilescreensharing;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.alvitia.mobilescreensharing.AdStrucher.AdConfig;
import com.alvitia.mobilescreensharing.AdStrucher.BannerAdManager;
import com.alvitia.mobilescreensharing.adapter.FullscreenImagePagerAdapter;
import com.alvitia.mobilescreensharing.adapter.ImageListAdapter;
import com.alvitia.mobilescreensharing.binding.ActivityPreviewBinding;
import com.alvitia.mobilescreensharing.binding.DeleteDialogBinding2;
import com.alvitia.mobilescreensharing.browse.FolderImagesFragment;

import java.io.File;

public class PreviewActivity extends AppCompatActivity {
    Context context;
    ActivityPreviewBinding binding;
    /**
     * Index in ImageListAdapter.items of the image on screen; deletion removes the entry at this
     * index.
     */
    int currentPosition;
    FullscreenImagePagerAdapter adapter;
    /**
     * Path of the image on screen, taken from the "FILE" extra until the first page change
     * replaces it.
     */
    String currentPath;

    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager)
                getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    private void onBackClicked(View view) {
        onBackPressed();
    }
    /**
     * Each share inserts a new image titled "title" into MediaStore, and the content URI string it
     * returns is what gets shared; ARGB_8888 decodes at full colour depth.
     */
    private void shareImageFile(View view) {
        Bitmap bitmap = null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        bitmap = BitmapFactory.decodeFile(currentPath, options);
        // A file that does not decode, or a copy the MediaStore does not take, is not shared.
        String inserted = bitmap == null ? null : MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, "title", null);
        if (inserted == null) {
            Toast.makeText(context, "Unable to share this image", Toast.LENGTH_SHORT).show();
            return;
        }
        Uri uri = Uri.parse(inserted);
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/png");
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        startActivity(Intent.createChooser(shareIntent, "Share"));
    }

    /**
     * A successful delete removes the list entry, refreshes the folder fragment's adapter and
     * finishes. A failed delete only closes the dialog and keeps the preview open. A missing file
     * closes both.
     */
    private void deleteImageFile(Dialog dialog, View view) {
        File file = new File(currentPath);
        if (file.exists()) {
            if (file.delete()) {
                Toast.makeText(context, "File is deleted", Toast.LENGTH_SHORT).show();
                ImageListAdapter.items.remove(currentPosition);
                FolderImagesFragment.imageAdapter.notifyDataSetChanged();

                dialog.dismiss();
                finish();
            } else {
                Toast.makeText(context, "Something is wrong", Toast.LENGTH_SHORT).show();
                dialog.dismiss();
            }
            // The media scanner is run on the path after either outcome, so its index catches up
            // with a file that may now be gone.
            MediaScannerConnection.scanFile(context, new String[]{file.toString()}, new String[]{file.getName()}, null);
        } else {
            Toast.makeText(context, "File is not found" + currentPath, Toast.LENGTH_SHORT).show();
            dialog.dismiss();
            finish();
        }
    }

    /**
     * Uses the same dialog layout as the audio preview but swaps in image-specific title and icon
     * drawables and slightly different sizes.
     */
    private void showDeleteDialog(View view) {
        Dialog dialog = new Dialog(context, R.style.LoadingDialogTheme11);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(R.color.trans);
        dialog.setCancelable(false);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        DeleteDialogBinding2 dialogBinding = DeleteDialogBinding2.inflate(getLayoutInflater());
        dialog.setContentView(dialogBinding.getRoot());

        dialogBinding.title.setImageResource(R.drawable.txt1);
        dialogBinding.icon.setImageResource(R.drawable.icon1);


        ScreenScaler.initScreenSize(context);
        ScreenScaler.setViewSize(dialogBinding.panel, 840, 559, true);
        ScreenScaler.setViewSize(dialogBinding.divider, 840, 144, true);
        ScreenScaler.setViewSize(dialogBinding.icon, 449, 72, true);
        ScreenScaler.setViewSize(dialogBinding.title, 751, 121, true);
        ScreenScaler.setViewSize(dialogBinding.cancelButton, 348, 126, true);
        ScreenScaler.setViewSize(dialogBinding.deleteButton, 348, 126, true);
        // Back and outside touches cannot close this dialog, so cancel and delete are its only
        // exits.
        dialogBinding.cancelButton.setOnClickListener(v -> dialog.cancel());

        dialog.show();

        // Attaching the listener after show still works, because clicks arrive later on the same
        // thread.
        dialogBinding.deleteButton.setOnClickListener(v -> deleteImageFile(dialog, v));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        binding = ActivityPreviewBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        context = this;
        BannerAdManager bannerAdManager = new BannerAdManager(context.getApplicationContext());
        binding.mainBanner.adPlaceholder.setVisibility(View.VISIBLE);
        // Same banner rule as the audio preview: it is shown only when the ad loads while a
        // network is connected.
        bannerAdManager.loadBannerAd(binding.mainBanner.adContainer, AdConfig.bannerPreview, this, new BannerAdManager.BannerAdCallback() {
            @Override
            public void onAdLoaded() {
                if (isNetworkAvailable()){
                    binding.mainBanner.adContainer.setVisibility(View.VISIBLE);
                    binding.mainBanner.adPlaceholder.setVisibility(View.VISIBLE);
                    binding.mainBanner.getRoot().setVisibility(View.VISIBLE);
                } else {
                    binding.mainBanner.getRoot().setVisibility(View.GONE);
                    binding.mainBanner.adPlaceholder.setVisibility(View.GONE);
                }
            }
            @Override
            public void onAdFailed() {
                binding.mainBanner.getRoot().setVisibility(View.GONE);
                binding.mainBanner.adPlaceholder.setVisibility(View.GONE);
                binding.mainBanner.adContainer.setVisibility(View.GONE);
            }
        });
        ScreenScaler.setFullscreen(this);
        ScreenScaler.initScreenSize(this);
        ScreenScaler.setViewSize(binding.actionBar, 1080, 150, true);
        ScreenScaler.setViewSize(binding.backButton, 67, 47, true);
        ScreenScaler.setViewSize(binding.deleteButton, 468, 144, true);
        ScreenScaler.setViewSize(binding.shareButton, 468, 144, true);
        currentPosition = getIntent().getIntExtra("position", 0);
        // The pager shows the shared list itself, the same one deleteImageFile removes entries
        // from.
        adapter = new FullscreenImagePagerAdapter(PreviewActivity.this, ImageListAdapter.items);
        currentPath = getIntent().getStringExtra("FILE");
        binding.pager.setAdapter(adapter);
        // The item is set after the adapter, so the index exists when it is applied.
        binding.pager.setCurrentItem(currentPosition);
        binding.backButton.setOnClickListener(v -> onBackClicked(v));
        binding.pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }
            @Override
            public void onPageScrollStateChanged(int i) {

            }
            @Override
            public void onPageSelected(int i) {
                // Keeps the path and index on the visible page so share and delete act on the
                // image the user sees.
                currentPath = ImageListAdapter.items.get(i).getPath();
                currentPosition = i;
            }
        });
        binding.shareButton.setOnClickListener(v -> shareImageFile(v));
        binding.deleteButton.setOnClickListener(v -> showDeleteDialog(v));
    }
}
