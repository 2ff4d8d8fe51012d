/*
 * Apps page of the morning section: the home, editor, menu and camera buttons lead to the Dia
 * screens.
 */
package com.alnelor;

import android.content.Intent;
import android.view.View;

/** MainAppsTarde for the Dia section: only its four screens differ. */
public final class MainAppsDia extends MainAppsTarde {
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.getHome:
                startActivity(new Intent(this, BomDia.class));
                break;
            case R.id.icEdit:
                startActivity(new Intent(this, EditImageDia.class));
                break;
            case R.id.icMenu:
                startActivity(new Intent(this, MenuImagesDia.class));
                break;
            case R.id.getCam:
                startActivity(new Intent(this, CamCaptureDia.class));
                break;
            // Every other view, the store buttons among them, goes to MainAppsTarde's handler.
            default:
                super.onClick(v);
        }
    }
}
