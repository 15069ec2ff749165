// Stand-in for the mobile ad SDK's LoadAdError. This stand-in serves no ads, so every load ends
// in the "no fill" error that noFill() makes, delivered on the main thread.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public class LoadAdError extends AdError {
    public static final int ERROR_CODE_NO_FILL = 3;

    public LoadAdError(int code, String message) {
        super(code, message);
    }

    static LoadAdError noFill() {
        return new LoadAdError(ERROR_CODE_NO_FILL, "No fill.");
    }

    /** Posts the failure of a load to the main thread, as the SDK reports its results there. */
    public static void failOnMainThread(final java.util.function.Consumer<LoadAdError> callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.accept(noFill()));
    }
}
