/*
 * Robolectric tests of the three apps pages. Every store button must open an ACTION_VIEW market
 * link for its package. The home, editor, menu and camera buttons must lead into the page's own
 * section. Tarde's page is opened directly; the Dia and Noite pages are reached by first tapping
 * icApps on a card page.
 */
package com.alnelor;

import static com.alnelor.Screens.*;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainAppsTest {
    /**
     * Pairs of a button's id name and the package its market link must name.
     */
    static final String[][] STORES = {
            {"butDiaTardeNoite", "com.alnelor"}, {"butDailyMessages", "com.dailymessages"},
            {"butDiaNoite", "com.bomdiaboanoite"}, {"butBirthdays", "com.birthdayname"},
            {"butHourmessages", "com.mensagensdahora"}, {"butBomdia", "com.bomdiacards"},
            {"butBoatarde", "com.boatarde"}, {"butBoanoite", "com.boa_noite"},
            {"butNivercards", "com.niver_cards"}, {"butFlowers", "com.flowerstoyou"},
            {"butImagensePaisagens", "com.imagensepaisagens"}, {"butAppmae", "com.mamae"},
            {"butImagens", "images.com.imagens"}, {"butCartoesdeNatal", "com.cartoesdenatal"},
            {"butNatalcards", "com.natalcards"}, {"butFestaJunina", "com.festajunina"}};

    static void assertStoresAndScreens(Activity apps, String sec, String home) {
        for (String[] store : STORES) {
            // tap asserts that the click was handled, and returns the intent it started.
            Intent view = tap(apps, id(store[0], "id"));
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals("market://details?id=" + store[1], view.getDataString());
        }
        assertEquals(home, opened(apps, R.id.getHome));
        assertEquals(".EditImage" + sec, opened(apps, R.id.icEdit));
        assertEquals(".MenuImages" + sec, opened(apps, R.id.icMenu));
        assertEquals(".CamCapture" + sec, opened(apps, R.id.getCam));
    }

    @Test
    public void tardeStoreButtonsAndScreens() {
        // MainAppsTarde is opened without an intent, and open waits out its splash.
        assertStoresAndScreens(open(MainAppsTarde.class), "Tarde", ".BoaTarde");
    }

    @Test
    public void diaAndNoitePagesOpenTheirOwnAppsPage() throws Exception {
        // Page 1 leads to the Dia apps page and page 25 to the Noite one; each row also names the
        // expected home screen.
        String[][] cases = {{"1", "Dia", ".BomDia"}, {"25", "Noite", ".BoaNoite"}};
        for (String[] c : cases) {
            Intent intent = tap(open(page(Integer.parseInt(c[0]))), R.id.icApps);
            // The intent from the card page is given to the apps page, as a real launch would.
            Activity apps = create(screen("MainApps" + c[1]), intent);
            waitOutSplash();
            assertStoresAndScreens(apps, c[1], c[2]);
        }
    }
}
