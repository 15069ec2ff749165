package com.alvitia.mobilescreensharing;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;

/**
 * Shows the privacy policy bundled in the app assets, with a progress bar until the page finishes
 * loading.
 */
public class COM_PIXAPOP_PolicyAct extends Activity {

    // Web view for rendering the privacy policy HTML
    private WebView webView;

    // Progress bar shown while the privacy policy is loading
    private ProgressBar progressBar;

    // Back button used to close the privacy policy screen
    ImageView backButton;

    /**
     * Initializes and configures the WebView with required settings.
     * Sets up JavaScript support, zoom controls, caching, layout mode,
     * and the layer type used for rendering.
     */
    private void configureWebView() {
        // Both views are looked up here, so this must run before loadPrivacyPolicy, which uses
        // them.
        progressBar = findViewById(R.id.progress_bar);

        // Initialize WebView from layout
        webView = findViewById(R.id.wv_privacy_policy);

        // Configure WebView settings
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true); // Enable JavaScript for dynamic content
        webSettings.setLoadWithOverviewMode(true); // Display entire page when loaded
        webSettings.setSupportZoom(true); // Enable zoom functionality
        webSettings.setBuiltInZoomControls(false); // Disable built-in zoom controls
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN); // Force mobile layout
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE); // Always fetch fresh content
        webSettings.setDomStorageEnabled(true); // Enable DOM storage for web content
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY); // Overlay scrollbars outside the content
        webView.setScrollbarFadingEnabled(true); // Enable scrollbar fading effect

        // Use a hardware layer on newer devices, a software layer otherwise
        if (Build.VERSION.SDK_INT >= 19) { // KitKat (API 19) and newer
            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        } else { // Fallback for older Android versions
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    /**
     * Loads the privacy policy HTML file from the assets folder into the WebView.
     * Shows the progress bar while loading and hides it when done.
     */
    private void loadPrivacyPolicy() {
        // Load privacy policy HTML from assets directory
        webView.loadUrl("file:///android_asset/privacy_policy.html");
        webView.requestFocus();
        // Only onPageFinished hides this, so it stays visible if the page never finishes loading.
        progressBar.setVisibility(View.VISIBLE); // Show progress bar while loading

        // WebViewClient ensures links open inside WebView rather than external browser
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                try {
                    // Hide progress bar once page is fully loaded
                    progressBar.setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.com_pixapop_policy); // Layout containing WebView and UI controls
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN); // Full-screen mode
        backButton = findViewById(R.id.back);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Enable hardware acceleration for this window
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);

        // Initialize WebView and privacy policy loading
        configureWebView();
        // Must follow configureWebView, which assigns webView and progressBar.
        loadPrivacyPolicy();
    }
}
