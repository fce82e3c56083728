// Stand-in for the ad network's listener of ad events.
package com.google.android.gms.ads;

public abstract class AdListener {
    /** Called when an ad is loaded. */
    public void onAdLoaded() {
    }

    /** Called when an ad is closed. */
    public void onAdClosed() {
    }
}
