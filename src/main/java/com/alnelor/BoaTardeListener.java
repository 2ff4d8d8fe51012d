/*
 * Full-screen ad callback for BoaTarde that nulls tarde.fullScreenContent when the ad is shown and
 * calls tarde.proceed() after either a dismissal or a failure to show.
 */
package com.alnelor;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public final class BoaTardeListener extends FullScreenContentCallback {
    public final BoaTarde tarde;
    public BoaTardeListener(BoaTarde tarde) {
        this.tarde = tarde;
    }
    @Override
    public void onAdShowedFullScreenContent() {
        tarde.fullScreenContent = null;
    }
    @Override
    public void onAdFailedToShowFullScreenContent(AdError error) {
        tarde.proceed();
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        tarde.proceed();
    }
}
