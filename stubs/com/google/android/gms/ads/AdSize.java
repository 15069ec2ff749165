// Stand-in for the mobile ad SDK's AdSize: the adaptive banner size for a width in dp. With no ad
// to draw, this stand-in only hands one out.
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {
    private AdSize() {
    }

    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        return new AdSize();
    }
}
