/*
 * Apps page of the evening section: the home, editor, menu and camera buttons lead to the Noite
 * screens.
 */
package com.alnelor;

import android.content.Intent;
import android.view.View;

/** MainAppsTarde for the Noite section: only its four screens differ. */
public final class MainAppsNoite extends MainAppsTarde {
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.getHome:
                startActivity(new Intent(this, BoaNoite.class));
                break;
            case R.id.icEdit:
                startActivity(new Intent(this, EditImageNoite.class));
                break;
            case R.id.icMenu:
                startActivity(new Intent(this, MenuImagesNoite.class));
                break;
            case R.id.getCam:
                startActivity(new Intent(this, CamCaptureNoite.class));
                break;
            // Every other view, the store buttons among them, goes to MainAppsTarde's handler.
            default:
                super.onClick(v);
        }
    }
}
