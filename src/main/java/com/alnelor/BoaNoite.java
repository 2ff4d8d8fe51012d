/*
 * Evening home screen: BomDia's layout, ad and click handling, pointed at the Noite screens and
 * the Noite ad listener.
 */
package com.alnelor;

import com.google.android.gms.ads.FullScreenContentCallback;

public final class BoaNoite extends BomDia {
    /**
     * Runs after BomDia's field initialisers, so these values replace the Dia screens before any
     * click reads them.
     */
    public BoaNoite() {
        menuScreen = MenuImagesNoite.class;
        editScreen = EditImageNoite.class;
        camScreen = CamCaptureNoite.class;
        appsScreen = MainAppsNoite.class;
    }

    @Override
    public FullScreenContentCallback adListener() {
        return new BoaNoiteListener(this);
    }
}
