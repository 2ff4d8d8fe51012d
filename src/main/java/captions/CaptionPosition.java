/*
 * Computes the horizontal position of centred caption text on a canvas.
 */
package captions;

import android.graphics.Canvas;

public final class CaptionPosition {
    private CaptionPosition() {
    }

    /** The x of a caption drawn with Paint.Align.CENTER: the canvas width over divisor, plus offset. */
    public static int textX(Canvas canvas, int divisor, int offset) {
        // Integer division truncates first: width 500, divisor 2 and offset -2 give 248.
        return canvas.getWidth() / divisor + offset;
    }
}
