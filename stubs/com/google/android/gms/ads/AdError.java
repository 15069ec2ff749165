// Stand-in for the mobile ad SDK's AdError, which no registry here serves; c() is its message.
package com.google.android.gms.ads;

public class AdError {
    private final String message;

    public AdError(int code, String message) {
        this.message = message;
    }

    public String c() {
        return message;
    }
}
