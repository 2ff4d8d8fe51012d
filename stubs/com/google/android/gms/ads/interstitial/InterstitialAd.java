// Stand-in for the ads SDK (not rebuilt): an interstitial that loads at once, without a network,
// and shows nothing; showing it only runs its callback, as if the ad were shown and then dismissed.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.FullScreenContentCallback;

public final class InterstitialAd {
    private FullScreenContentCallback callback;

    /**
     * Synchronous, unlike the SDK's callback-based load.
     */
    public static InterstitialAd load(Context context) {
        return new InterstitialAd();
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    /**
     * Displays nothing; only fires shown, then dismissed.
     */
    public void show(Activity activity) {
        if (callback != null) {
            callback.onAdShowedFullScreenContent();
            callback.onAdDismissedFullScreenContent();
        }
    }
}
