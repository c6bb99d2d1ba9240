/*
 * Gives every test a fresh TranslationServer, stops it afterwards, and makes AsyncTask work run
 * synchronously. The static helpers drive the UI. Each click idles the main looper, so posted work
 * finishes before the test asserts.
 */
package com.cylafen.enja;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import stubserver.TranslationServer;

/**
 * Runs each test against the stub server, with the app's background tasks run at once.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /**
     * A test may stop it early to simulate an outage; stopServer then calls stop a second time.
     */
    TranslationServer server;

    @Before
    public void startServer() throws Exception {
        server = new TranslationServer();
        // Runnable::run executes background work inline on the calling thread, so a request
        // finishes during the click that starts it.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    static MainActivity launch() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    static void idle() {
        // Runs every task already queued on the paused main looper without advancing its clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /**
     * Setting the text alone does not translate; the translate button click does.
     */
    static void translate(MainActivity activity, String input) {
        ((TextView) activity.findViewById(R.id.input)).setText(input);
        click(activity, R.id.button_translate);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
