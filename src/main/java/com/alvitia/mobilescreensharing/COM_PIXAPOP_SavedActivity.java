/*
 * Lists saved keys newest first and opens COM_PIXAPOP_BroadcasterActivity with the tapped key
 * stored as PrefListStore.lastKey. onCreate refills the static savedItems list from PrefListStore,
 * attaches SavedItemAdapter with updateEmptyView as its callback, and loads a banner only when
 * four or more keys are listed. Item clicks are debounced for 1500 ms and pass an interstitial
 * gate driven by a static clickCount. COM_PIXAPOP_MainActivity sets that count to 1 before opening
 * this screen, and an item click here resets the main screen's count to 0.
 */
package com.alvitia.mobilescreensharing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.alvitia.mobilescreensharing.AdStrucher.AdConfig;
import com.alvitia.mobilescreensharing.AdStrucher.BannerAdManager;
import com.alvitia.mobilescreensharing.AdStrucher.InterstitialAdManager;
import com.alvitia.mobilescreensharing.binding.SavedActivityBinding;

import java.util.ArrayList;

public class COM_PIXAPOP_SavedActivity extends Activity {
    ListView listView;
    /**
     * Static and handed to the adapter. onCreate clears it before refilling, and click callbacks
     * read the chosen key from it by position.
     */
    public  static ArrayList<String> savedItems = new ArrayList<>();
    ImageView emptyView;
    /**
     * When set to "0", each item click resets clickCount, so every click tries an interstitial.
     */
    public static String clickCounterMode = "1";
    /**
     * Static, so it persists across visits. The main screen's saved-list button sets it to 1,
     * after which clicks alternate: 1 shows no ad, 2 tries one, and 3 shows none.
     */
    public static int clickCount = 0;
    ImageView backButton;
    SavedActivityBinding binding;
    /**
     * True only when an active network is connected. It is checked when the banner reports that it
     * loaded.
     */
    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return (activeNetwork != null && activeNetwork.isConnected());
    }
    /**
     * Called once the stored keys are listed and again through the adapter callback. When nothing
     * is stored no adapter is set, and the empty view keeps its layout visibility.
     */
    private void updateEmptyView() {
        emptyView.setVisibility(savedItems.size() == 0 ? View.VISIBLE : View.GONE);
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = SavedActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        listView = findViewById(R.id.list);
        backButton = findViewById(R.id.backbtn);
        emptyView = findViewById(R.id.empty);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // Cleared first because the static list may still hold the entries from an earlier visit.
        savedItems.clear();
        // When PrefListStore returns null, the list view gets no adapter and the empty view is
        // left untouched.
        if(PrefListStore.loadStringList(this,"key1")!=null) {
            // Show the stored keys newest first
            ArrayList<String> savedItemsDuplicate = new ArrayList<>();
            savedItemsDuplicate.addAll(PrefListStore.loadStringList(this, "key1"));
            // Copies in reverse, so stored [A, B, C] becomes [C, B, A] and the last saved key sits
            // at position 0.
            for (int i = savedItemsDuplicate.size() - 1; i >= 0; i--) {
                savedItems.add(savedItemsDuplicate.get(i));
            }
            // The adapter gets the same static list and calls updateEmptyView when it changes. The
            // direct call that follows sets the initial state.
            listView.setAdapter(new SavedItemAdapter(this,savedItems, this::updateEmptyView));
            updateEmptyView();
        }

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Clicks within 1500 ms of the last accepted one are dropped, so a double tap
                // cannot open two screens or two ads.
                if (SystemClock.elapsedRealtime() - lastClickTime < CLICK_DELAY) return;
                lastClickTime = SystemClock.elapsedRealtime();
                // Resets the main screen's shared counter, so its next gated button click tries an
                // interstitial.
                COM_PIXAPOP_MainActivity.clickCount = 0;
                if (clickCounterMode.equalsIgnoreCase("0")) {
                    clickCount = 0;
                }
                // An interstitial is shown on every second click, falling back to the normal ad unit
                if (clickCount % 2 == 0) {
                    InterstitialAdManager interstitialAdManager = new InterstitialAdManager(COM_PIXAPOP_SavedActivity.this);
                    // Every callback, like the no-ad branch, sets PrefListStore.lastKey to the
                    // entry at the tapped position before starting the broadcaster. The chosen key
                    // is therefore passed on whether or not an ad was shown.
                    interstitialAdManager.showInterstitialAd(AdConfig.fullscreenSavedHigh, COM_PIXAPOP_SavedActivity.this, new InterstitialAdManager.AdFlowCallback() {
                    @Override
                    public void onSuccess() {
                        Log.d("XXX", "onItemClick: " + savedItems.get(position));
                        PrefListStore.lastKey=savedItems.get(position);
                        Intent intent = new Intent(COM_PIXAPOP_SavedActivity.this, COM_PIXAPOP_BroadcasterActivity.class);
                        startActivity(intent);
                    }

                    @Override
                    public void onFailure() {
                        interstitialAdManager.showInterstitialAd(AdConfig.fullscreenSavedNormal, COM_PIXAPOP_SavedActivity.this, new InterstitialAdManager.AdFlowCallback() {
                            @Override
                            public void onSuccess() {
                                Log.d("XXX", "onItemClick: " + savedItems.get(position));
                                PrefListStore.lastKey=savedItems.get(position);
                                Intent intent = new Intent(COM_PIXAPOP_SavedActivity.this, COM_PIXAPOP_BroadcasterActivity.class);
                                startActivity(intent);
                            }

                            @Override
                            public void onFailure() {
                                Log.d("XXX", "onItemClick: " + savedItems.get(position));
                                PrefListStore.lastKey=savedItems.get(position);
                                Intent intent = new Intent(COM_PIXAPOP_SavedActivity.this, COM_PIXAPOP_BroadcasterActivity.class);
                                startActivity(intent);
                            }
                        });
                    }
                });
                } else {
                    Log.d("XXX", "onItemClick: " + savedItems.get(position));
                    PrefListStore.lastKey=savedItems.get(position);
                    Intent intent = new Intent(COM_PIXAPOP_SavedActivity.this, COM_PIXAPOP_BroadcasterActivity.class);
                    startActivity(intent);
                }
                // Incremented once per accepted click, after navigation has started.
                clickCount++;
            }
        });

        // The banner is requested only when four or more keys are listed. With fewer, the banner
        // views keep their layout visibility.
        if(savedItems.size()>=4) {
            BannerAdManager bannerAdManager = new BannerAdManager(getApplicationContext());
            binding.mainBanner.adPlaceholder.setVisibility(View.VISIBLE);
            bannerAdManager.loadBannerAd(binding.mainBanner.adContainer, AdConfig.bannerSaved, COM_PIXAPOP_SavedActivity.this, new BannerAdManager.BannerAdCallback() {
                @Override
                public void onAdLoaded() {
                    // A loaded ad stays visible only while online. Offline, the banner root and
                    // placeholder are hidden.
                    if (isNetworkConnected()) {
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
        }
    }

    private long lastClickTime = 0;
    private static final int CLICK_DELAY = 1500;
    /**
     * Does nothing beyond the framework call. The list is built only in onCreate, so it is not
     * reloaded when the user returns to this screen.
     */
    @Override
    protected void onResume() {
        super.onResume();


    }
}
