/*
 * Full-screen ad callback for BomDia: when the ad shows, dia.fullScreenContent becomes null, and a
 * dismissal or a failed show both call dia.proceed().
 */
package com.alnelor;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public final class BomDiaListener extends FullScreenContentCallback {
    public final BomDia dia;
    public BomDiaListener(BomDia dia) {
        this.dia = dia;
    }
    @Override
    public void onAdShowedFullScreenContent() {
        dia.fullScreenContent = null;
    }
    @Override
    public void onAdFailedToShowFullScreenContent(AdError error) {
        dia.proceed();
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        dia.proceed();
    }
}
