// Stand-in for the mobile ad SDK's AdSize. a(context, width) is the adaptive banner size for a
// width in dp; with no ad to draw, this stand-in only hands one out.
package com.google.android.gms.ads;

import android.content.Context;

public class AdSize {
    private AdSize() {
    }

    public static AdSize a(Context context, int width) {
        return new AdSize();
    }
}
