// Stand-in for the ads SDK (not rebuilt): an interstitial that loads at once, without a network,
// and shows nothing; showing it only runs its callback, as if the ad were shown and then dismissed.
package t1;

import android.app.Activity;
import android.content.Context;

public final class InterstitialAd {
    private j_2 callback;

    public static InterstitialAd load(Context context) {
        return new InterstitialAd();
    }

    public void setFullScreenContentCallback(j_2 callback) {
        this.callback = callback;
    }

    public void show(Activity activity) {
        if (callback != null) {
            callback.c();
            callback.a();
        }
    }
}
