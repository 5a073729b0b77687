/*
 * main runs the class through JUnitCore, so the Robolectric runner still applies when it is
 * started as a plain program, and it exits with code 0 or 1. start follows the chain of activities
 * from the launcher intent, one after another, and then prints the last screen's name, title and
 * visible texts.
 */
package com.caltabex.photo;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start under the host: Robolectric creates the application, this starts the launcher activity
 * as Android would, lets the splash countdown run, and prints the screen that shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(AppLauncher.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        // The exit code is 0 only when every test passed.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() throws Exception {
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        // The launcher intent from the manifest; it is null when the app declares none.
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(pkg);
        Activity activity = null;
        // Each turn builds the activity the previous one started; the loop ends when an activity
        // starts nothing or starts an intent without a component.
        while (intent != null && intent.getComponent() != null) {
            activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
            System.out.println("started " + activity.getClass().getSimpleName());
            // The sleep gives the splash countdown time to expire, and idle then runs the
            // main-looper work that is due.
            Thread.sleep(1500);
            shadowOf(Looper.getMainLooper()).idle();
            intent = shadowOf(activity).getNextStartedActivity();
        }
        System.out.println("screen: " + activity.getClass().getSimpleName());
        // Expects the final screen to be an AppCompatActivity with an action bar set.
        System.out.println("title: " + ((AppCompatActivity) activity).getSupportActionBar().getTitle());
        printTexts(activity.getWindow().getDecorView());
    }

    /**
     * Depth-first walk that prints each shown, non-empty text indented by two spaces, with line
     * breaks turned into spaces.
     */
    private static void printTexts(View view) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText().toString().replace("\n", " "));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
