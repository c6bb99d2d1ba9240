package com.cylafen.enja;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import stubserver.TranslationServer;

/**
 * The README's start command: opens the main screen in Robolectric with the stub server up,
 * translates -Dinput when it is given, and prints what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        TranslationServer server = new TranslationServer();
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        String input = System.getProperty("input", "");
        if (!input.isEmpty()) {
            ((TextView) activity.findViewById(R.id.input)).setText(input);
            activity.findViewById(R.id.button_translate).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        for (int id : new int[] {R.id.from, R.id.to, R.id.input, R.id.text_to, R.id.translit_word, R.id.text_dict}) {
            System.out.println(activity.getResources().getResourceEntryName(id) + ": "
                    + ((TextView) activity.findViewById(id)).getText());
        }
        server.stop();
    }
}
