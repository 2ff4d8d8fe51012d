/*
 * Full-screen ad callback for MainActivity: the field activity.fullScreenContent is set to null as
 * the ad appears, and dismissal or a failure to show both lead to activity.proceed().
 */
package com.alnelor;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public final class MainActivityListener extends FullScreenContentCallback {
    public final MainActivity activity;
    public MainActivityListener(MainActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onAdShowedFullScreenContent() {
        activity.fullScreenContent = null;
    }
    @Override
    public void onAdFailedToShowFullScreenContent(AdError error) {
        activity.proceed();
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        activity.proceed();
    }
}
