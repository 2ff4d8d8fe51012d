/*
 * Robolectric tests of the camera card screens in all three sections. Each test reaches the camera
 * screen by tapping getCam on a card page and fakes the capture app's answer with a green photo.
 * It then samples the composed card's pixels against the solid-colour placeholder drawables before
 * saving, sending and asking for a new photo.
 */
package com.alnelor;

import static com.alnelor.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.provider.MediaStore;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CamCaptureTest {

    /** Opens the camera card from card page n's getCam; returns it with the camera's intent. */
    static Activity camera(int n) throws Exception {
        // The intent started by the page is passed to create, so the camera screen gets what a
        // real launch would give it.
        Intent intent = tap(open(page(n)), R.id.getCam);
        // Creation runs onCreate, which already asks for the photo, so cameraIntent can find that
        // request.
        return create(screen("CamCapture" + section(n)), intent);
    }

    static Intent cameraIntent(Activity camera) {
        // Checks that the screen asked for ACTION_IMAGE_CAPTURE, and returns that intent so the
        // test can answer it.
        ShadowActivity.IntentForResult asked = shadowOf(camera).peekNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, asked.intent.getAction());
        return asked.intent;
    }

    @Test
    public void photoBecomesTheSectionCardToSaveAndSend() throws Exception {
        String[] bars = {"bottom_blue", "bottom_red", "bottom_black"};
        File images = new File(RuntimeEnvironment.getApplication().getCacheDir(), "images");
        for (int s = 0; s < 3; s++) {
            // n is 1, 13 and 25, the first card page of each section.
            int n = 12 * s + 1;
            Activity camera = camera(n);
            // Monday, Tuesday and Wednesday are set before the result arrives, because composing
            // reads them; days indexes 1 to 3 match DAYS[s + 1].
            camera.getClass().getField("dayOfWeek").setInt(camera, s + 2);
            // A small solid photo, stretched to 500 by 380 on the card, so points not covered by
            // other layers read pure green.
            Bitmap photo = Bitmap.createBitmap(50, 38, Bitmap.Config.ARGB_8888);
            photo.eraseColor(Color.GREEN);
            shadowOf(camera).receiveResult(cameraIntent(camera), Activity.RESULT_OK,
                    new Intent().putExtra("data", photo));

            Bitmap card = card(camera);
            assertEquals(500, card.getWidth());
            assertEquals(Color.GREEN, card.getPixel(450, 150));
            assertColour("title" + section(n).toLowerCase() + "00", card, 250, 30);
            assertColour(bars[s], card, 450, 350);
            assertColour(DAYS[s + 1], card, 60, 295);

            // Pictures is emptied first, so the only file listed is this save.
            delete(pictures());
            camera.findViewById(R.id.saveImage).performClick();
            assertTrue(pictures().listFiles()[0].length() > 0);
            assertEquals(string(R.string.saveImage), ShadowToast.getTextOfLatestToast());
            // Emptying the cache folder makes the send write a new card that assertShared can
            // find.
            delete(images);
            assertShared(tap(camera, R.id.sendImage), id("text" + section(n), "string"));
            // Tapping getCam must ask the camera for a photo again.
            camera.findViewById(R.id.getCam).performClick();
            cameraIntent(camera);
        }
    }

    @Test
    public void cancelledCameraClosesTheScreen() throws Exception {
        Activity camera = camera(13);
        // A cancelled capture with no data must close the screen.
        shadowOf(camera).receiveResult(cameraIntent(camera), Activity.RESULT_CANCELED, null);
        assertTrue(camera.isFinishing());
    }
}
