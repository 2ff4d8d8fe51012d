/*
 * Ad callback for BoaNoite: clears its fullScreenContent field once the full-screen ad appears,
 * and calls its proceed method when the ad is dismissed or fails to show.
 */
package com.alnelor;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public final class BoaNoiteListener extends FullScreenContentCallback {
    public final BoaNoite noite;
    public BoaNoiteListener(BoaNoite noite) {
        this.noite = noite;
    }
    @Override
    public void onAdShowedFullScreenContent() {
        noite.fullScreenContent = null;
    }
    @Override
    public void onAdFailedToShowFullScreenContent(AdError error) {
        noite.proceed();
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        noite.proceed();
    }
}
