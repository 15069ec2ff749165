/*
 * Plays audio files from the list in MediaAdapter.sharedItems, starting at the index passed in the
 * "pos" extra, and lets the user step through them, seek, pause, share or delete the current one.
 * playTrack resets the single MediaPlayer, loads the path at an index and schedules
 * progressUpdater, a Handler loop that refreshes the time labels and SeekBar every 10 ms. Next,
 * previous and track completion all wrap around the ends of the list and set currentIndex after
 * playTrack returns. Dragging the SeekBar stops the loop, seeks by percentage and restarts it,
 * while going back stops the loop and releases the player.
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
import android.os.StrictMode;
import android.view.View;
import android.view.Window;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.alvitia.mobilescreensharing.AdStrucher.AdConfig;
import com.alvitia.mobilescreensharing.AdStrucher.BannerAdManager;
import com.alvitia.mobilescreensharing.adapter.MediaAdapter;
import com.alvitia.mobilescreensharing.binding.ActivityPreview1Binding;
import com.alvitia.mobilescreensharing.binding.DeleteDialogBinding2;
import com.alvitia.mobilescreensharing.browse.AudioListFragment;

import java.io.File;

/**
 * onCreate registers the activity as the player's completion listener and the SeekBar's change
 * listener, so the callbacks below are driven by those two objects.
 */
public class Preview1Activity extends AppCompatActivity implements MediaPlayer.OnCompletionListener, SeekBar.OnSeekBarChangeListener {
    Context context;
    ActivityPreview1Binding binding;
    String currentPath;
    private MediaPlayer player;
    /**
     * The handler is built during activity construction on the main thread, so the posted updater
     * runs there and may touch views.
     */
    private Handler handler = new Handler();
    /**
     * Read from the "pos" extra, 0 when absent, and copied into currentIndex before the first
     * track plays.
     */
    int startPosition = 0;
    /**
     * Index into MediaAdapter.sharedItems of the loaded track; delete and share act on the item at
     * this index.
     */
    private int currentIndex = 0;

    /**
     * True only when an active network exists and reports itself connected; used to decide whether
     * a loaded banner is shown.
     */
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
     * On success the item also leaves the shared list and the audio list fragment's adapter
     * redraws. When the file is missing or the delete fails, the list is left as it is, but the
     * dialog still closes and the activity still goes back, which stops updates and releases the
     * player.
     */
    private void deleteAudioFile(Dialog dialog, View view) {
        File file = new File(MediaAdapter.sharedItems.get(currentIndex).getPath());
        if (file.exists()) {
            if (file.delete()) {
                System.out.println("file Deleted :" + MediaAdapter.sharedItems.get(currentIndex).getPath());
                MediaAdapter.sharedItems.remove(currentIndex);
                AudioListFragment.audioAdapter.notifyDataSetChanged();
                Toast.makeText(context, "File delete successfully", Toast.LENGTH_SHORT).show();
            } else {
                System.out.println("file not Deleted :" + MediaAdapter.sharedItems.get(currentIndex).getPath());
            }
        }
        dialog.dismiss();
        onBackPressed();
    }

    /**
     * Builds an untitled dialog that back and outside touches cannot close, so only its cancel and
     * delete buttons end it.
     */
    private void showDeleteDialog(View view) {
        Dialog dialog = new Dialog(context, R.style.LoadingDialogTheme11);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(R.color.trans);
        dialog.setCancelable(false);
        DeleteDialogBinding2 dialogBinding = DeleteDialogBinding2.inflate(getLayoutInflater());
        dialog.setContentView(dialogBinding.getRoot());
        // initScreenSize has to run before the setViewSize calls, which scale each view from the
        // fixed width and height pairs.
        ScreenScaler.initScreenSize(context);
        ScreenScaler.setViewSize(dialogBinding.panel, 840, 559, true);
        ScreenScaler.setViewSize(dialogBinding.divider, 840, 144, true);
        ScreenScaler.setViewSize(dialogBinding.icon, 359, 72, true);
        ScreenScaler.setViewSize(dialogBinding.title, 751, 108, true);
        ScreenScaler.setViewSize(dialogBinding.cancelButton, 348, 126, true);
        ScreenScaler.setViewSize(dialogBinding.deleteButton, 348, 126, true);
        dialogBinding.deleteButton.setOnClickListener(v -> deleteAudioFile(dialog, v));
        dialogBinding.cancelButton.setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }

    private void shareAudioFile(View view) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        // An empty VmPolicy builder replaces the process's VM policy with one that detects
        // nothing.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        // The file is handed out as a content URI through the provider with this authority, so the
        // receiving app gets a stream grant rather than a raw file path.
        Uri contentUri = FileProvider.getUriForFile(context,
                "com.alvitia.mobilescreensharing.provider",
                new File(MediaAdapter.sharedItems.get(currentIndex).getPath()));
        intent.setType("audio/*");
        intent.putExtra(Intent.EXTRA_STREAM, contentUri);
        startActivity(Intent.createChooser(intent, "Share Audio File"));
    }

    /**
     * Keeps the button's selected state equal to "playing": pausing clears it and starting sets
     * it.
     */
    private void togglePlayPause(View view) {
        if (player.isPlaying()) {
            if (player == null) {
                return;
            }
            player.pause();
            binding.playPauseButton.setSelected(false);
        } else {
            if (player == null) return;
            player.start();
            binding.playPauseButton.setSelected(true);
        }
    }

    /**
     * Reset comes first so the player can take a new data source whatever state it is in; prepare
     * is synchronous, so this blocks until the file is ready. A bad index or an unreadable file
     * throws, is caught here, and only a toast reports it.
     */
    private void playTrack(int pos) {
        try {
            player.reset();
            String url = MediaAdapter.sharedItems.get(pos).getPath();
            // currentPath is set before setDataSource, so it names the attempted file even when
            // loading fails.
            currentPath = url;
            player.setDataSource(url);
            player.prepare();
            player.start();
            String title = MediaAdapter.sharedItems.get(pos).getTitle();
            binding.title.setText(title);
            binding.playPauseButton.setSelected(true);
            binding.songProgressBar.setProgress(0);
            // The SeekBar works in percent, 0 to 100, the same scale calculateProgress returns and
            // seekPosition reads.
            binding.songProgressBar.setMax(100);
            scheduleProgressUpdate();
            String filePath = MediaAdapter.sharedItems.get(pos).getPath();
            String fileName = filePath.substring(filePath.lastIndexOf("/") + 1);

            // This overwrites the title set above, so the label ends as the part of the path after
            // the last slash; for example, /storage/Music/a.mp3 shows a.mp3.
            binding.title.setText(fileName);
            binding.playPauseButton.setSelected(true);
            binding.songProgressBar.setProgress(0);
            binding.songProgressBar.setMax(100);
            scheduleProgressUpdate();
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, "Unable to play this file", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Whole seconds are compared, so fractions are dropped before dividing. For example, 30500 of
     * 185000 ms gives 30/185 = 16.2%, returned as 16.
     */
    public int calculateProgress(long currentDuration, long totalDuration) {
        int currentSeconds = (int) (currentDuration / 1000);
        int totalSeconds = (int) (totalDuration / 1000);
        double percentage = (((double) currentSeconds) / totalSeconds) * 100;
        return Double.valueOf(percentage).intValue();
    }

    /**
     * Builds m:ss, or h:m:ss from one hour up; minutes are not zero-padded, so 65000 ms gives 1:05
     * and 3725000 ms gives 1:2:05.
     */
    public String formatTime(long milliseconds) {
        String finalTimerString = "";
        String secondsString = "";
        int hours = (int) (milliseconds / (1000 * 60 * 60));
        int minutes = (int) (milliseconds % (1000 * 60 * 60)) / (1000 * 60);
        int seconds = (int) ((milliseconds % (1000 * 60 * 60)) % (1000 * 60) / 1000);
        if (hours > 0) {
            finalTimerString = hours + ":";
        }
        if (seconds < 10) {
            secondsString = "0" + seconds;
        } else {
            secondsString = "" + seconds;
        }
        finalTimerString = finalTimerString + minutes + ":" + secondsString;
        return finalTimerString;
    }

    /**
     * Inverse of calculateProgress at whole-second resolution: progress 50 on a 185000 ms track
     * gives 185 s × 0.5 = 92.5, cut to 92 and returned as 92000 ms.
     */
    public int seekPosition(int progress, int totalDuration) {
        int totalSeconds = totalDuration / 1000;
        double fraction = progress / 100.0;
        int currentSeconds = (int) (fraction * totalSeconds);
        return currentSeconds * 1000;
    }

    /**
     * Each call posts the updater once more, and each post keeps reposting itself; removeCallbacks
     * clears every pending post of it at once.
     */
    public void scheduleProgressUpdate() {
        handler.postDelayed(progressUpdater, 10);
    }
    /**
     * Reads duration and position, refreshes both labels and the SeekBar percentage, then reposts
     * itself 10 ms later.
     */
    private Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            try {
                long totalDuration = player.getDuration();
                long currentDuration = player.getCurrentPosition();

                binding.songTotalDurationLabel.setText(formatTime(totalDuration));
                binding.songCurrentDurationLabel.setText(formatTime(currentDuration));

                int progress = calculateProgress(currentDuration, totalDuration);
                binding.songProgressBar.setProgress(progress);

                handler.postDelayed(this, 10);
            } catch (Exception e) {
                // If the player cannot be queried, the activity goes back, which removes the
                // updater and releases the player.
                onBackPressed();
            }
        }
    };



    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The updater stops and the player is released, whether it plays or is paused.
        handler.removeCallbacks(progressUpdater);
        player.release();
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        // Moves to the next item, or back to the first after the last; playTrack gets the new
        // index as its argument, so currentIndex can be updated after it.
        if (currentIndex < MediaAdapter.sharedItems.size() -1) {
            playTrack(currentIndex + 1);
            currentIndex += 1;
        } else {
            playTrack(0);
            currentIndex = 0;
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityPreview1Binding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        context = this;
        // One player serves every track; playTrack resets it for each new one.
        player = new MediaPlayer();
        binding.songProgressBar.setOnSeekBarChangeListener(this);
        player.setOnCompletionListener(this);
        startPosition = getIntent().getIntExtra("pos", 0);

        binding.backButton.setOnClickListener(v -> onBackClicked(v));

        BannerAdManager bannerAdManager = new BannerAdManager(context.getApplicationContext());
        binding.mainBanner.adPlaceholder.setVisibility(View.VISIBLE);
        // The banner stays hidden when loading fails, and also when it loads while no network is
        // connected.
        bannerAdManager.loadBannerAd(binding.mainBanner.adContainer, AdConfig.bannerPreview1, this, new BannerAdManager.BannerAdCallback() {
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
        ScreenScaler.setViewSize(binding.layout, 1080, 150, true);
        ScreenScaler.setViewSize(binding.icon, 984, 984, true);

        ScreenScaler.setViewSize(binding.backButton, 67, 47, true);
        ScreenScaler.setViewSize(binding.deleteButton, 468, 144, true);
        ScreenScaler.setViewSize(binding.shareButton, 468, 144, true);

        ScreenScaler.setViewSize(binding.previousButton, 85, 56, true);
        ScreenScaler.setViewSize(binding.nextButton, 85, 56, true);
        ScreenScaler.setViewSize(binding.playPauseButton, 130, 130, true);

        // Playback of the starting item begins as soon as the activity is created.
        currentIndex = startPosition;

        playTrack(currentIndex);

        binding.deleteButton.setOnClickListener(v -> showDeleteDialog(v));
        binding.shareButton.setOnClickListener(v -> shareAudioFile(v));
        // Same wrap-around as onCompletion: after the last item comes index 0.
        binding.nextButton.setOnClickListener(v ->{
            if(currentIndex < MediaAdapter.sharedItems.size() -1){
                playTrack(currentIndex + 1);
                currentIndex += 1;
            }
            else{
                playTrack(0);
                currentIndex=0;
            }
        });
        // From the first item, previous wraps to the last index, size minus one.
        binding.previousButton.setOnClickListener(v -> {
            if(currentIndex > 0){
                playTrack(currentIndex - 1);
                currentIndex -= 1;
            }
            else{
                playTrack(MediaAdapter.sharedItems.size()-1);
                currentIndex=MediaAdapter.sharedItems.size()-1;
            }
        });
        binding.playPauseButton.setOnClickListener(v -> togglePlayPause(v));
    }

    /**
     * Seeking is applied only when the drag ends, so progress changes during the drag do nothing.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Stops the updater so it does not move the thumb while the user drags it.
        handler.removeCallbacks(progressUpdater);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        handler.removeCallbacks(progressUpdater);
        int totalDuration = player.getDuration();
        int progress = seekBar.getProgress();
        // The drop point is converted from percent to milliseconds before seekTo, then the updater
        // is restarted.
        int currentPosition = seekPosition(progress, totalDuration);
        player.seekTo(currentPosition);
        scheduleProgressUpdate();
    }
}
