/*
 * Robolectric tests of the three section editors. An editor is opened with its weekday forced and
 * its splash waited out. Each of the twelve design buttons must redraw the card with that design's
 * image and title, draw the typed caption in the design's colour, save one closed JPEG into
 * Pictures and show a toast. The caption is read back from the shadow of the editor's public
 * canvas field. Sending, failed saves and navigation are also checked for each section.
 */
package com.alnelor;

import static com.alnelor.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;

import java.io.File;
import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLegacyCanvas;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EditImageTest {
    /**
     * Index s picks the section and its bottom bar together.
     */
    static final String[] SECTIONS = {"Dia", "Tarde", "Noite"};
    static final String[] BARS = {"bottom_blue", "bottom_red", "bottom_black"};

    /** Opens the section's editor on the given weekday. */
    static Activity editor(int s, int weekday) throws Exception {
        Activity editor = create(screen("EditImage" + SECTIONS[s]), null);
        // Set after creation but before the splash ends, which is when the card is expected to be
        // drawn.
        editor.getClass().getField("dayOfWeek").setInt(editor, weekday);
        waitOutSplash();
        return editor;
    }

    /** Taps design n and returns the one card it saved into Pictures. */
    static File paint(Activity editor, int n) throws Exception {
        // Pictures is emptied, so the single file listed is this design's save.
        delete(pictures());
        int toasts = ShadowToast.shownToastCount();
        // Design buttons are found by name, paint1 to paint12.
        editor.findViewById(id("paint" + n, "id")).performClick();
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertEquals(string(R.string.saveImage), ShadowToast.getTextOfLatestToast());
        File[] saved = pictures().listFiles();
        assertEquals(1, saved.length);
        assertClosed(saved[0]);
        return saved[0];
    }

    static ShadowLegacyCanvas.TextHistoryEvent lastText(Activity editor) throws Exception {
        // Reads the public canvas field by reflection. Under Robolectric's legacy canvas its
        // drawText calls are recorded, and the latest one is returned.
        ShadowLegacyCanvas canvas = (ShadowLegacyCanvas) shadowOf((Canvas) editor.getClass().getField("canvas").get(editor));
        return canvas.getDrawnTextEvent(canvas.getTextHistoryCount() - 1);
    }

    @Test
    public void eachDesignDrawsTheCaptionAndSavesTheCard() throws Exception {
        for (int s = 0; s < 3; s++) {
            String sec = SECTIONS[s].toLowerCase();
            // Sunday (1), Wednesday (4) and Saturday (7), so DAYS[weekday - 1] gives dom, qua and
            // sab.
            int weekday = Calendar.SUNDAY + 3 * s;
            Activity editor = editor(s, weekday);
            // Unlike on the card pages, the editor's content is expected to be visible after the
            // wait.
            assertEquals(View.VISIBLE, editor.findViewById(R.id.layoutContent).getVisibility());
            Bitmap first = card(editor);
            assertColour(String.format("img%02d", 12 * s + 1), first, 450, 150);
            assertColour("title" + sec + "00", first, 100, 30);
            // Before any design the label is sampled at (60, 345); after a design, at (235, 290).
            assertColour(DAYS[weekday - 1], first, 60, 345);

            ((EditText) editor.findViewById(R.id.editText)).setText("Olá");
            for (int n = 1; n <= 12; n++) {
                File saved = paint(editor, n);
                // The name is the section's savedImage string, then a 0 followed by one digit or
                // by 10 or 11, then .jpg.
                assertTrue(saved.getName(), saved.getName().matches(
                        string(id("savedImage" + SECTIONS[s], "string")) + "0([0-9]|1[01])\\.jpg"));
                assertTrue(saved.length() > 0);
                Bitmap card = card(editor);
                // Design n of section s shows card image 12s + n, so Tarde's design 3 shows img15.
                assertColour(String.format("img%02d", 12 * s + n), card, 450, 150);
                // Titles repeat every four designs, as they do on the card pages.
                assertColour(String.format("title%s%02d", sec, (n - 1) % 4), card, 100, 30);
                assertColour(DAYS[weekday - 1], card, 235, 290);
                assertColour(BARS[s], card, 450, 350);
                ShadowLegacyCanvas.TextHistoryEvent caption = lastText(editor);
                assertEquals("Olá", caption.text);
                assertEquals(248f, caption.x, 0f);
                assertEquals(365f, caption.y, 0f);
                // Odd designs use the first colour and even ones the second: Noite's paint4 is
                // yellow and Dia's paint1 is red.
                int[] colours = s < 2 ? new int[] {Color.RED, Color.BLUE} : new int[] {Color.WHITE, Color.YELLOW};
                assertEquals("paint" + n, colours[(n - 1) % 2], caption.paint.getColor());
            }
        }
    }

    @Test
    public void emptyCaptionStillGivesASavedCard() throws Exception {
        Activity editor = editor(0, Calendar.MONDAY);
        assertTrue(paint(editor, 1).length() > 0);
        // With nothing typed, the caption drawn is the empty string, and the card is still saved.
        assertEquals("", lastText(editor).text);
    }

    @Test
    public void designThatCannotBeSavedTellsNoOneItSaved() throws Exception {
        for (int s = 0; s < 3; s++) {
            Activity editor = editor(s, Calendar.TUESDAY);
            blockPictures();
            int toasts = ShadowToast.shownToastCount();
            editor.findViewById(R.id.paint3).performClick();
            // The card is redrawn even though its save fails.
            assertColour(String.format("img%02d", 12 * s + 3), card(editor), 450, 150);
            // No toast when the save can't be written.
            assertEquals(SECTIONS[s], toasts, ShadowToast.shownToastCount());
            assertTrue(pictures().delete());
        }
    }

    @Test
    public void sendSharesTheEditedCard() throws Exception {
        File images = new File(RuntimeEnvironment.getApplication().getCacheDir(), "images");
        for (int s = 0; s < 3; s++) {
            Activity editor = editor(s, Calendar.FRIDAY);
            paint(editor, 2);
            // Emptied after the design is painted, so the send must write its own file.
            delete(images);
            assertShared(tap(editor, R.id.sendImage), id("text" + SECTIONS[s], "string"));
        }
    }

    @Test
    public void homeMenuAndSectionIconsOpenTheirScreens() throws Exception {
        String[] homes = {".BomDia", ".BoaTarde", ".BoaNoite"};
        String[] icons = {"icManha", "icTarde", "icNoite"};
        for (int s = 0; s < 3; s++) {
            Activity editor = editor(s, Calendar.SATURDAY);
            assertEquals(homes[s], opened(editor, R.id.getHome));
            assertEquals(".MenuImages" + SECTIONS[s], opened(editor, R.id.icMenu));
            for (int other = 0; other < 3; other++) {
                if (other != s) {
                    // Each other section's icon opens that section's home screen.
                    assertEquals(homes[other], opened(editor, id(icons[other], "id")));
                }
            }
        }
    }
}
