package com.alnelor;

import t1.j_2;

public final class BoaNoite extends BomDia {
    public BoaNoite() {
        menuScreen = MenuImagesNoite.class;
        editScreen = EditImageNoite.class;
        camScreen = CamCaptureNoite.class;
        appsScreen = MainAppsNoite.class;
    }

    @Override
    public j_2 adListener() {
        return new BoaNoiteListener(this);
    }
}
