/*
 * Night camera screen: it inherits capture, save and send, with the Noite title, black bar and
 * share text.
 */
package com.alnelor;

public final class CamCaptureNoite extends CamCaptureDia {
    public CamCaptureNoite() {
        titleId = R.drawable.titlenoite00;
        bottomId = R.drawable.bottom_black;
        textId = R.string.textNoite;
    }
}
