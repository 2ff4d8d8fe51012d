package androidx.fragment.app;

import android.graphics.Canvas;

public final class o0_2 {
    private o0_2() {
    }

    /** The x of a caption drawn with Paint.Align.CENTER: the canvas width over divisor, plus offset. */
    public static int d(Canvas canvas, int divisor, int offset) {
        return canvas.getWidth() / divisor + offset;
    }
}
