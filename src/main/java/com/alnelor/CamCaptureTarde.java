/*
 * Afternoon camera screen: it inherits capture, save and send, with the Tarde title, red bar and
 * share text.
 */
package com.alnelor;

public final class CamCaptureTarde extends CamCaptureDia {
    public CamCaptureTarde() {
        titleId = R.drawable.titletarde00;
        bottomId = R.drawable.bottom_red;
        textId = R.string.textTarde;
    }
}
