/*
 * Finds the launch intent the package manager gives for the app and starts the screen it names
 * through the Screens helpers. It then waits for the splash to pass and prints the activity that
 * is up, followed by the text of every visible TextView in its window, depth first.
 */
package com.alnelor;

import static com.alnelor.Screens.create;
import static com.alnelor.Screens.screen;
import static com.alnelor.Screens.waitOutSplash;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as Android's launcher does, with Robolectric as the phone, and prints the screen that is up
 * and the words it shows. Not part of the suite (Surefire's patterns skip the name); run it with
 * mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.alnelor");
        // getShortClassName gives a name with a leading dot, such as ".MainActivity", and
        // substring(1) removes that dot before the name goes to screen.
        Activity activity = create(screen(launch.getComponent().getShortClassName().substring(1)), launch);
        waitOutSplash();
        System.out.println("Screen up: " + activity.getClass().getSimpleName());
        print(activity.getWindow().getDecorView());
    }

    static void print(View view) {
        // isShown checks every ancestor too, so text inside a hidden group is skipped; Buttons are
        // TextViews and print as well.
        if (view instanceof TextView && view.isShown()) {
            System.out.println("  " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
