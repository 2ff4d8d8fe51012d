package com.alnelor;

import t1.j_2;

public final class BoaTarde extends BomDia {
    public BoaTarde() {
        menuScreen = MenuImagesTarde.class;
        editScreen = EditImageTarde.class;
        camScreen = CamCaptureTarde.class;
        appsScreen = MainAppsTarde.class;
    }

    @Override
    public j_2 adListener() {
        return new BoaTardeListener(this);
    }
}
