// Stand-in for the mobile ad SDK's FullScreenContentCallback: b() is the ad dismissed, e() the ad
// shown.
package com.google.android.gms.ads;

public abstract class FullScreenContentCallback {
    public void b() {
    }

    public void e() {
    }

    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }
}
