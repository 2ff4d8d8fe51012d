/*
 * Afternoon home screen: BomDia's layout, ad and click handling, pointed at the Tarde screens and
 * the Tarde ad listener.
 */
package com.alnelor;

import com.google.android.gms.ads.FullScreenContentCallback;

public final class BoaTarde extends BomDia {
    /**
     * Runs after BomDia's field initialisers, so these values replace the Dia screens before any
     * click reads them.
     */
    public BoaTarde() {
        menuScreen = MenuImagesTarde.class;
        editScreen = EditImageTarde.class;
        camScreen = CamCaptureTarde.class;
        appsScreen = MainAppsTarde.class;
    }

    @Override
    public FullScreenContentCallback adListener() {
        return new BoaTardeListener(this);
    }
}
