/*
 * Robolectric test of the three section menus. Each menu must ask for permission to write external
 * storage and keep its content hidden until the splash is over. It must then show twelve
 * thumbnails whose backgrounds are the matching tumb drawables and whose clicks open the matching
 * card pages.
 */
package com.alnelor;

import static com.alnelor.Screens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.view.View;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MenuImagesTest {

    @Test
    public void eachThumbnailOpensItsCardPage() throws Exception {
        // first is 1, 13 and 25, the first card of each section.
        for (int first = 1; first <= 25; first += 12) {
            Activity menu = create(screen("MenuImages" + section(first)), null);
            assertTrue(Arrays.asList(shadowOf(menu).getLastRequestedPermission().requestedPermissions)
                    .contains(Manifest.permission.WRITE_EXTERNAL_STORAGE));
            assertEquals(View.INVISIBLE, menu.findViewById(R.id.layoutContent).getVisibility());
            waitOutSplash();
            assertEquals(View.VISIBLE, menu.findViewById(R.id.layoutContent).getVisibility());
            for (int n = first; n < first + 12; n++) {
                int thumbnail = id(String.format("img%02d", n), "id");
                // Compares the resource the background was created from with tumbNN; thumbnail
                // img14, for example, must use tumb14.
                assertEquals(id(String.format("tumb%02d", n), "drawable"),
                        shadowOf(menu.findViewById(thumbnail).getBackground()).getCreatedFromResId());
                // Thumbnail img14, for example, must open .Image14.
                assertEquals(String.format(".Image%02d", n), opened(menu, thumbnail));
            }
        }
    }
}
