/*
 * Plays one video at a time from the shared static list VideoListAdapter.items, starting at the
 * index passed as the "pos" extra; next and previous buttons move the index and reload. onCreate
 * inflates the binding, scales views and loads a banner ad, then setupListeners reads the index
 * and calls loadVideo, whose prepared listener starts playback. While the video plays,
 * progressUpdater re-posts itself every 50 ms to move the seek bar and the elapsed-time text, and
 * pausing, errors or the end of playback stop it. The share and delete buttons share one 3 s click
 * throttle. Deleting removes the file and its list entry, refreshes the folder fragment's adapter
 * and closes the screen.
 */
package com.alvitia.mobilescreensharing;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.alvitia.mobilescreensharing.AdStrucher.AdConfig;
import com.alvitia.mobilescreensharing.AdStrucher.BannerAdManager;
import com.alvitia.mobilescreensharing.adapter.VideoListAdapter;
import com.alvitia.mobilescreensharing.binding.DeleteDialogBinding2;
import com.alvitia.mobilescreensharing.binding.VideoPreviewBinding;
import com.alvitia.mobilescreensharing.browse.FolderVideosFragment;

import java.io.File;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class CreationVideoPreviewActivity extends AppCompatActivity {
    VideoPreviewBinding binding;
    /**
     * Index into VideoListAdapter.items of the video shown; every load, share and delete reads the
     * list at this index.
     */
    int currentIndex;
    /**
     * Length of the loaded video in milliseconds, also used as the seek bar's maximum, so bar
     * progress equals the playback position.
     */
    int videoDuration = 0;
    Handler progressHandler = new Handler();
    /**
     * Elapsed-realtime time of the last accepted share or delete click, shared by both buttons.
     */
    public long lastClickTime = 0;
    Context activityContext;


    /**
     * Splits milliseconds into whole minutes and the leftover seconds: 125000 ms gives 2 minutes
     * and 125 − 120 = 5 seconds, shown as "02:05". Minutes are not wrapped into hours, so 3723000
     * ms gives "62:03".
     */
    public static String formatTime(long milliseconds) {
        return String.format(Locale.getDefault(), "%02d:%02d",
                TimeUnit.MILLISECONDS.toMinutes(milliseconds),
                TimeUnit.MILLISECONDS.toSeconds(milliseconds) -
                        TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(milliseconds)));
    }

    Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            // The task does not re-post itself once playback stops, so after a pause or the end of
            // the video the loop ends until togglePlayback, onVideoPrepared or onVideoCompleted
            // posts it again.
            if (binding.videoView.isPlaying()) {
                int currentPosition = binding.videoView.getCurrentPosition();
                binding.videoPlayerSeekBar.setProgress(currentPosition);

                String currentPositionFormatted = formatTime(currentPosition);
                binding.textViewVideoStart.setText(currentPositionFormatted);

                progressHandler.postDelayed(this, 50);
            }
        }
    };

    private void setupListeners() {
        // Read here, before loadVideo, so the first video loaded is the one picked in the list;
        // with no extra it defaults to 0.
        currentIndex = getIntent().getIntExtra("pos", 0);

        binding.imgPlayVideo.setOnClickListener(this::togglePlayback);
        binding.videoPlayerSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {}
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {}
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Seeking only when the drag ends avoids a seek for every progress step; the
                // progress values are milliseconds because the max is the video duration.
                binding.videoView.seekTo(seekBar.getProgress());
            }
        });

        binding.imgNext.setOnClickListener(this::playNext);
        binding.imgPrev.setOnClickListener(this::playPrevious);
        binding.imgBackButton.setOnClickListener(this::goBack);
        loadVideo();
        binding.share.setOnClickListener(this::onShareClicked);
        binding.delete.setOnClickListener(this::showDeleteDialog);
    }

    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // True only when there is an active network and it reports connected; a null network info
        // means none is active.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    // Restarts playback from the beginning when the video ends
    private void onVideoCompleted(MediaPlayer mp) {
        binding.imgPlayVideo.setImageResource(R.drawable.pause12);
        // Starting again from the end loops the video; the updater is posted afresh below because
        // it stopped re-posting when playback ended.
        binding.videoView.start();
        binding.videoPlayerSeekBar.setProgress(0);
        binding.textViewVideoStart.setText("00:00");

        videoDuration = mp.getDuration();
        binding.videoPlayerSeekBar.setMax(videoDuration);
        try {
            binding.textViewVideoTotalDuration.setText(formatTime(videoDuration));
        } catch (Exception ignored) {}

        progressHandler.postDelayed(progressUpdater, 50);
    }

    private void onVideoPrepared(MediaPlayer mp) {
        binding.videoView.seekTo(binding.videoView.getCurrentPosition());
        binding.imgPlayVideo.setImageResource(R.drawable.pause12);
        // Playback starts as soon as the video is prepared, so each loadVideo from next or
        // previous plays the new video without a tap.
        binding.videoView.start();
        binding.videoPlayerSeekBar.setProgress(0);
        binding.textViewVideoStart.setText("00:00");

        videoDuration = mp.getDuration();
        binding.videoPlayerSeekBar.setMax(videoDuration);
        try {
            binding.textViewVideoTotalDuration.setText(formatTime(videoDuration));
        } catch (Exception e) {
            e.printStackTrace();
        }
        progressHandler.postDelayed(progressUpdater, 50);
    }

    /**
     * Returning true marks the error as handled, so the MediaPlayer does not go on to call the
     * completion listener, which would restart playback.
     */
    private boolean onVideoError(MediaPlayer mp, int what, int extra) {
        Toast.makeText(getApplicationContext(), "Video Player Supporting issue.", Toast.LENGTH_SHORT).show();
        try {
            progressHandler.removeCallbacks(progressUpdater);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    private void togglePlayback(View view) {
        if (binding.videoView.isPlaying()) {
            binding.videoView.pause();
            binding.imgPlayVideo.setImageResource(R.drawable.play12);
            progressHandler.removeCallbacks(progressUpdater);
        } else {
            binding.videoView.start();
            binding.imgPlayVideo.setImageResource(R.drawable.pause12);
            progressHandler.postDelayed(progressUpdater, 50);
        }
    }

    private void playNext(View view) {
        // The new index must stay below the list size; with 5 items and index 4, 5 < 5 fails and
        // the toast shows instead.
        if (currentIndex + 1 < VideoListAdapter.items.size()) {
            currentIndex++;
            loadVideo();
        } else {
            Toast.makeText(activityContext, "This is the last video", Toast.LENGTH_LONG).show();
        }
    }

    private void playPrevious(View view) {
        // At index 0 the check fails and nothing reloads.
        if (currentIndex - 1 >= 0) {
            currentIndex--;
            loadVideo();
        } else {
            Toast.makeText(activityContext, "This is the first video", Toast.LENGTH_LONG).show();
        }
    }

    private void goBack(View view) {
        onBackPressed();
    }

    private void onShareClicked(View view) {
        // Clicks less than 3000 ms after the last accepted share or delete click are dropped; a
        // delete at 11500 ms after a share at 10000 ms differs by 1500 ms and is ignored.
        if (SystemClock.elapsedRealtime() - lastClickTime < 3000) return;
        lastClickTime = SystemClock.elapsedRealtime();
        shareVideo();
    }

    private void deleteVideo(Dialog dialog, View view) {
        // The path comes from the shared list at currentIndex, so the list must still hold an
        // entry at that index.
        if (new File(VideoListAdapter.items.get(currentIndex).getPath()).exists()) {
            if (new File(VideoListAdapter.items.get(currentIndex).getPath()).delete()) {
                Toast.makeText(activityContext, "File is deleted", Toast.LENGTH_SHORT).show();
                dialog.dismiss();
                // Removing the entry from the static list and notifying the fragment's adapter
                // keeps the folder list in step with the deleted file.
                VideoListAdapter.items.remove(currentIndex);
                FolderVideosFragment.videoAdapter.notifyDataSetChanged();
            } else {
                Toast.makeText(activityContext, "Something is wrong", Toast.LENGTH_SHORT).show();
                dialog.dismiss();
                // When the file exists but cannot be deleted, the screen stays open; in the other
                // two outcomes it closes below.
                return;
            }
        } else {
            Toast.makeText(activityContext, "File is not found", Toast.LENGTH_SHORT).show();
            dialog.dismiss();
        }
        // A missing file also reaches this point, closing the screen without removing its list
        // entry.
        finish();
    }

    private void showDeleteDialog(View view) {
        if (SystemClock.elapsedRealtime() - lastClickTime < 3000) return;
        lastClickTime = SystemClock.elapsedRealtime();

        Dialog dialog = new Dialog(activityContext, R.style.LoadingDialogTheme11);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // requestFeature has to run before setContentView below, or the window throws.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(R.color.trans);

        DeleteDialogBinding2 deleteBinding = DeleteDialogBinding2.inflate(getLayoutInflater());
        // Not cancelable, so back presses and outside taps leave it open and only its two buttons
        // close it.
        dialog.setCancelable(false);
        dialog.setContentView(deleteBinding.getRoot());

        ScreenScaler.initScreenSize(activityContext);
        ScreenScaler.setViewSize(deleteBinding.panel, 840, 559, true);
        ScreenScaler.setViewSize(deleteBinding.divider, 840, 144, true);
        ScreenScaler.setViewSize(deleteBinding.icon, 359, 72, true);
        ScreenScaler.setViewSize(deleteBinding.title, 751, 108, true);
        ScreenScaler.setViewSize(deleteBinding.cancelButton, 348, 126, true);
        ScreenScaler.setViewSize(deleteBinding.deleteButton, 348, 126, true);

        dialog.show();

        deleteBinding.cancelButton.setOnClickListener(v -> dialog.cancel());
        deleteBinding.deleteButton.setOnClickListener(k -> deleteVideo(dialog, k));
    }

    /**
     * Each call reassigns the path and all three listeners; playback does not start here but in
     * onVideoPrepared once the player is ready.
     */
    public void loadVideo() {
        binding.videoView.setVideoPath(VideoListAdapter.items.get(currentIndex).getPath());
        binding.videoView.setOnPreparedListener(this::onVideoPrepared);
        binding.videoView.setOnErrorListener(this::onVideoError);
        binding.videoView.setOnCompletionListener(this::onVideoCompleted);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = VideoPreviewBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        ScreenScaler.setFullscreen(this);
        activityContext = this;

        BannerAdManager bannerAdManager = new BannerAdManager(this.getApplicationContext());
        // The placeholder is shown before loading, so the space is held until a callback decides.
        binding.mainbanner.adPlaceholder.setVisibility(View.VISIBLE);
        bannerAdManager.loadBannerAd(binding.mainbanner.adContainer,
                AdConfig.bannerVideoPreview,
                this,
                new BannerAdManager.BannerAdCallback() {
                    @Override
                    public void onAdLoaded() {
                        // A loaded ad is shown only while a network is connected; otherwise the
                        // banner area is hidden.
                        if (isNetworkAvailable()) {
                            binding.mainbanner.adContainer.setVisibility(View.VISIBLE);
                            binding.mainbanner.adPlaceholder.setVisibility(View.VISIBLE);
                            binding.mainbanner.getRoot().setVisibility(View.VISIBLE);
                        } else {
                            binding.mainbanner.getRoot().setVisibility(View.GONE);
                            binding.mainbanner.adPlaceholder.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onAdFailed() {
                        // On failure the whole banner area collapses.
                        binding.mainbanner.getRoot().setVisibility(View.GONE);
                        binding.mainbanner.adPlaceholder.setVisibility(View.GONE);
                        binding.mainbanner.adContainer.setVisibility(View.GONE);
                    }
                });

        ScreenScaler.initScreenSize(this);

        ScreenScaler.setViewSize(binding.relActionBar, 1080, 150, true);
        ScreenScaler.setViewSize(binding.imgBackButton, 67, 47, true);
        ScreenScaler.setViewSize(binding.delete, 468, 144, true);
        ScreenScaler.setViewSize(binding.share, 468, 144, true);
        ScreenScaler.setViewSize(binding.imgNext, 66, 44, true);
        ScreenScaler.setViewSize(binding.imgPrev, 66, 44, true);
        ScreenScaler.setViewSize(binding.imgPlayVideo, 100, 100, true);
        ScreenScaler.setHeightByScreen(activityContext, binding.constraint, 250);
        ScreenScaler.setWidthByScreen(activityContext, binding.cardView, 984);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getIntent().getExtras();
        // Runs last, after binding and activityContext are set, because the listeners and
        // loadVideo use both.
        setupListeners();
    }

    // Shares the video currently loaded through the app's FileProvider, with read access granted
    public void shareVideo() {
        // Any exception here, from getUriForFile or from reading the list, ends in the toast.
        try {
            // The authority must match the FileProvider in the manifest, or getUriForFile throws
            // and the toast below shows.
            Uri uri = FileProvider.getUriForFile(this, "com.alvitia.mobilescreensharing.provider",
                    new File(VideoListAdapter.items.get(currentIndex).getPath()));

            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("video/mp4");
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            // The read grant lets the chosen app open the content URI; the MIME type is video/mp4
            // for every file.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(Intent.createChooser(intent, "Share"));
        } catch (Exception e) {
            Toast.makeText(activityContext, "Unable to share this video", Toast.LENGTH_SHORT).show();
        }
    }

}
