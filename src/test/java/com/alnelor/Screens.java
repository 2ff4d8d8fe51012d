/*
 * Shared helpers for the Robolectric tests, used through a static import. Classes are found by
 * name, since each card page and screen is its own class. Activities are built with their timers
 * held back, and waitOutSplash then runs them. Taps return the started intent for checking, and
 * cards are read from the getDay view and compared pixel by pixel with placeholder drawables. File
 * helpers check the names, closed handles and sharing of written cards, or block the Pictures
 * folder.
 */
package com.alnelor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.ImageView;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** What the tests do as a user: open screens, wait out splashes, tap, and look at the card. */
final class Screens {
    /**
     * Index 0 to 6 is Calendar's DAY_OF_WEEK 1 to 7 minus one, Sunday first.
     */
    static final String[] DAYS = {"dom", "seg", "ter", "qua", "qui", "sex", "sab"};

    private Screens() {
    }

    static Class<? extends Activity> screen(String name) throws ClassNotFoundException {
        // Fails with ClassNotFoundException for a name with no class, and with ClassCastException
        // when the class isn't an Activity.
        return Class.forName("com.alnelor." + name).asSubclass(Activity.class);
    }

    static Class<? extends Activity> page(int n) throws ClassNotFoundException {
        // Two digits: page(5) is Image05.
        return screen(String.format("Image%02d", n));
    }

    /** Dia, Tarde or Noite: the section of card n. */
    static String section(int n) {
        // No range check: 12 is Dia, 13 is Tarde and 25 is Noite, while 0 would give Dia and 40
        // Noite.
        return n <= 12 ? "Dia" : n <= 24 ? "Tarde" : "Noite";
    }

    /** Creates the screen as the manifest declares it (a started intent, if given), without the timers run. */
    static <T extends Activity> T create(Class<T> type, Intent intent) {
        // FileProvider keeps each authority's folders in a static cache, which outlives this test's data folder
        try {
            Field cache = FileProvider.class.getDeclaredField("sCache");
            // A missing field fails every test here with an AssertionError, rather than letting a
            // stale folder through.
            cache.setAccessible(true);
            ((Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        // setup drives the activity through to resumed and visible; posted delayed work waits for
        // waitOutSplash.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static void waitOutSplash() {
        // Runs every main-thread task due within the next four seconds, so a splash longer than
        // that would not finish here.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
    }

    static <T extends Activity> T open(Class<T> type) {
        T activity = create(type, null);
        waitOutSplash();
        return activity;
    }

    static int id(String name, String type) {
        // getIdentifier returns 0 for a name it doesn't know.
        return RuntimeEnvironment.getApplication().getResources().getIdentifier(name, type, "com.alnelor");
    }

    static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    /** Taps the view and returns the intent it started. */
    static Intent tap(Activity activity, int id) {
        // The assert fails when the view has no click listener, since performClick then returns
        // false.
        assertTrue(activity.findViewById(id).performClick());
        // Takes the oldest started intent not yet taken, so each tap reads its own; null when
        // nothing was started.
        return shadowOf(activity).getNextStartedActivity();
    }

    static String opened(Activity activity, int id) {
        // The short class name, such as .BomDia for com.alnelor.BomDia.
        return tap(activity, id).getComponent().getShortClassName();
    }

    static Bitmap card(Activity activity) {
        ImageView day = activity.findViewById(R.id.getDay);
        // The cast holds because setImageBitmap wraps the card in a BitmapDrawable.
        return ((BitmapDrawable) day.getDrawable()).getBitmap();
    }

    /** The colour of a placeholder drawable, which is one solid colour. */
    static int colour(String drawable) {
        return BitmapFactory.decodeResource(RuntimeEnvironment.getApplication().getResources(),
                id(drawable, "drawable")).getPixel(0, 0);
    }

    static void assertColour(String drawable, Bitmap card, int x, int y) {
        // The message names the drawable and the point, so a failure shows which layer was wrong.
        assertEquals(drawable + " at " + x + "," + y, colour(drawable), card.getPixel(x, y));
    }

    static File pictures() {
        return new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_PICTURES);
    }

    static void delete(File dir) {
        // listFiles is null when the folder is missing or is a plain file, and then there is
        // nothing to do; only direct children are removed.
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }

    /** The chooser around a SEND of the card: titled app_title, with the uri of the written JPEG and the text. */
    static void assertShared(Intent chooser, int text) throws IOException {
        // The outer intent is the chooser; the SEND intent it wraps is checked below.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(string(R.string.app_title), chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpg", send.getType());
        assertEquals(string(text), send.getStringExtra(Intent.EXTRA_TEXT));
        // The read grant must be set, or the receiving app couldn't open the uri.
        assertNotEquals(0, send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        assertEquals("com.alnelor.fileprovider", stream.getAuthority());
        // The uri path is expected to equal the file's path under the cache folder, such as
        // /images/name.jpg.
        File written = new File(RuntimeEnvironment.getApplication().getCacheDir(), stream.getPath());
        assertTrue(written + " written", written.length() > 0);
        assertStamped(written);
        assertClosed(written);
    }

    /** A written card is named by the time it was written, as yyyyMMdd_HHmmss.jpg. */
    static void assertStamped(File written) {
        assertTrue(written.getName(), written.getName().matches("\\d{8}_\\d{6}\\.jpg"));
    }

    /** No file handle of this process is left open on the written file (Linux's /proc/self/fd). */
    static void assertClosed(File written) throws IOException {
        // toRealPath resolves links so the result compares with the targets of the fd links; it
        // throws if the file is missing.
        Path target = written.toPath().toRealPath();
        try (java.util.stream.Stream<Path> fds = Files.list(Paths.get("/proc/self/fd"))) {
            for (Path fd : (Iterable<Path>) fds::iterator) {
                try {
                    // Each fd entry is a link to an open file, so a match means the write left a
                    // handle open.
                    assertNotEquals(written + " left open", target, Files.readSymbolicLink(fd));
                } catch (IOException gone) {
                    // the handle that listed the folder, closed since
                }
            }
        }
    }

    /** Puts a plain file where the Pictures folder goes, so that no card can be written into it. */
    static void blockPictures() throws IOException {
        // Everything in Pictures is removed, then the folder itself, so that a plain file can take
        // its place; createNewFile returns false if anything is still there.
        File pictures = pictures();
        delete(pictures);
        pictures.delete();
        assertTrue(pictures.createNewFile());
    }
}
