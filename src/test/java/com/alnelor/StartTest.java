/*
 * Checks that the launch intent targets MainActivity and that each button on it and on the three
 * section screens opens the expected screen, by comparing the dotted short class names that opened
 * returns. The order of the taps matters: the first tap on each screen is made while
 * fullScreenContent is set, and the asserts that follow expect that tap to clear it, so later taps
 * find it null.
 */
package com.alnelor;

import static com.alnelor.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The launcher screen and the three sections: the first tap shows the stand-in ad, whose listener goes on. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherStartsMainActivityWhoseButtonsOpenTheSections() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.alnelor");
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        MainActivity main = create(MainActivity.class, launch);
        assertNotNull(main.fullScreenContent);
        assertEquals(".BomDia", opened(main, R.id.icManha));
        assertNull(main.fullScreenContent);
        assertEquals(".BoaNoite", opened(main, R.id.icNoite));
        assertEquals(".BoaTarde", opened(main, R.id.icTarde));
    }

    /**
     * The parameter type is BomDia, so BoaTarde and BoaNoite, which are passed below, must extend
     * it; sec is the suffix shared by a section's target screens, so "Dia" expects
     * ".MenuImagesDia", ".EditImageDia" and so on.
     */
    static void assertSection(BomDia section, String sec) {
        assertNotNull(section.fullScreenContent);
        assertEquals(".MenuImages" + sec, opened(section, R.id.icMenu));
        assertNull(section.fullScreenContent);
        assertEquals(".EditImage" + sec, opened(section, R.id.icEdit));
        assertEquals(".CamCapture" + sec, opened(section, R.id.getCam));
        assertEquals(".MainApps" + sec, opened(section, R.id.icApps));
    }

    @Test
    public void bomDiaOpensTheDiaScreens() {
        // Created with a null intent rather than the launch intent.
        assertSection(create(BomDia.class, null), "Dia");
    }

    @Test
    public void boaTardeOpensTheTardeScreens() {
        assertSection(create(BoaTarde.class, null), "Tarde");
    }

    @Test
    public void boaNoiteOpensTheNoiteScreens() {
        assertSection(create(BoaNoite.class, null), "Noite");
    }
}
