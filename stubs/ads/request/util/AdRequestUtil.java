// Stand-in for the ad request helper that came with the ad SDK: it builds a plain AdRequest.
package ads.request.util;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;

public class AdRequestUtil {
    private AdRequestUtil() {
    }

    public static AdRequest build(Context context) {
        return new AdRequest.Builder().build();
    }
}
