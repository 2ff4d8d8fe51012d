/*
 * Robolectric tests walking all 36 card pages, Image01 to Image36, twelve per section. Each page
 * is created, has its weekday forced and waits out its splash. Its card is then checked by
 * sampling pixels against solid-colour placeholder drawables. Further tests save into Pictures,
 * save into a blocked Pictures, share through the FileProvider and follow the four section
 * buttons, using the helpers in Screens.
 */
package com.alnelor;

import static com.alnelor.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;

import java.io.File;
import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The 36 card pages, each its own class: all of them are walked. */
@RunWith(RobolectricTestRunner.class)
public class CardPageTest {

    @Test
    public void eachPageComposesItsOwnCardWithTheWeekdayLabel() throws Exception {
        for (int n = 1; n <= 36; n++) {
            Activity page = create(page(n), null);
            // The content is hidden until the splash runs out.
            assertEquals(View.INVISIBLE, page.findViewById(R.id.layoutContent).getVisibility());
            // Sunday (1) to Saturday (7) in turn; Image35 and Image36 name the field currentWeekDay
            Field weekday;
            try {
                weekday = page.getClass().getField("dayOfWeek");
            } catch (NoSuchFieldException e) {
                weekday = page.getClass().getField("currentWeekDay");
            }
            // n % 7 + 1 gives Monday (2) for n = 1, Saturday (7) for n = 6 and Sunday (1) for n =
            // 7; DAYS[n % 7] is the matching label.
            weekday.setInt(page, n % 7 + 1);
            // The weekday is set before the splash is waited out, which is when the card is
            // expected to be drawn.
            waitOutSplash();

            // After the splash, relativeLayout is gone.
            assertEquals(View.GONE, page.findViewById(R.id.relativeLayout).getVisibility());
            Bitmap card = card(page);
            assertEquals(500, card.getWidth());
            assertEquals(380, card.getHeight());
            String sec = section(n).toLowerCase();
            // Position within the section: n = 13 gives 1 and n = 24 gives 12.
            int inSection = (n - 1) % 12 + 1;
            assertColour(String.format("img%02d", n), card, 450, 150);
            // Titles cycle every four pages: n = 5 and n = 9 give 00, and n = 8 gives 03.
            assertColour(String.format("title%s%02d", sec, (n - 1) % 4), card, 250, 30);
            assertColour(DAYS[n % 7], card, 60, 295);
            // The caption image is numbered within the section, 01 to 12.
            assertColour(String.format("imgtext%s%02d", sec, inSection), card, 200, 340);
            // the first commit draws the red bar on Dia's last two pages, 11 and 12
            assertColour(n <= 10 ? "bottom_blue" : n <= 24 ? "bottom_red" : "bottom_black", card, 450, 350);
        }
    }

    @Test
    public void saveWritesTheCardIntoPictures() throws Exception {
        for (int n = 1; n <= 36; n++) {
            Activity page = open(page(n));
            delete(pictures());
            // Counting toasts before the click shows that exactly one new toast was made.
            int toasts = ShadowToast.shownToastCount();
            page.findViewById(R.id.saveImage).performClick();
            File[] saved = pictures().listFiles();
            // Exactly one file, so the page wrote once for one save.
            assertEquals("Image" + n, 1, saved.length);
            assertTrue(saved[0].length() > 0);
            assertStamped(saved[0]);
            assertClosed(saved[0]);
            assertEquals(toasts + 1, ShadowToast.shownToastCount());
            assertEquals(string(R.string.saveImage), ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void saveThatCannotWriteTellsNoOneItSaved() throws Exception {
        for (int n = 1; n <= 36; n++) {
            Activity page = open(page(n));
            // Pictures is now a plain file, so no card can be written into it.
            blockPictures();
            int toasts = ShadowToast.shownToastCount();
            page.findViewById(R.id.saveImage).performClick();
            // A failed save must make no toast at all.
            assertEquals("Image" + n, toasts, ShadowToast.shownToastCount());
            // Removes the blocking file, so the next page starts with no Pictures entry.
            assertTrue(pictures().delete());
        }
    }

    @Test
    public void sendSharesTheCardThroughTheFileProvider() throws Exception {
        File images = new File(RuntimeEnvironment.getApplication().getCacheDir(), "images");
        for (int n = 1; n <= 36; n++) {
            Activity page = open(page(n));
            delete(images);
            // Each section must share its card with its own text string.
            assertShared(tap(page, R.id.sendImage), id("text" + section(n), "string"));
        }
    }

    @Test
    public void buttonsOpenTheSectionScreens() throws Exception {
        for (int n = 1; n <= 36; n++) {
            Activity page = open(page(n));
            String sec = section(n);
            // Each page's buttons must open the screens of its own section.
            assertEquals(".EditImage" + sec, opened(page, R.id.icEdit));
            assertEquals(".CamCapture" + sec, opened(page, R.id.getCam));
            assertEquals(".MenuImages" + sec, opened(page, R.id.icMenu));
            assertEquals(".MainApps" + sec, opened(page, R.id.icApps));
        }
    }
}
