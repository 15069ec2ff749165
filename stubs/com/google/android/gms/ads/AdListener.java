// Stand-in for the mobile ad SDK's banner AdListener. i() reports a loaded ad; R(), d(), g() and
// o() are the SDK's other banner events (click, close, impression, open), which this stand-in
// never raises.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void R() {
    }

    public void d() {
    }

    public void g() {
    }

    public void i() {
    }

    public void o() {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
