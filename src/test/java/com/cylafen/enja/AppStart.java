/*
 * Run as a single test, it launches MainActivity, optionally types and translates the input system
 * property, and prints each listed view's resource name with its text.
 */
package com.cylafen.enja;

import org.junit.Test;

/**
 * The README's start command: opens the main screen in Robolectric with the stub server up,
 * translates -Dinput when it is given, and prints what the screen shows.
 */
public class AppStart extends AppTestBase {

    @Test
    public void start() {
        MainActivity activity = launch();
        // An absent property defaults to empty, which skips translating and prints the start-up
        // state.
        String input = System.getProperty("input", "");
        if (!input.isEmpty()) {
            translate(activity, input);
        }
        for (int id : new int[] {R.id.from, R.id.to, R.id.input, R.id.text_to, R.id.translit_word, R.id.text_dict}) {
            System.out.println(activity.getResources().getResourceEntryName(id) + ": " + text(activity, id));
        }
    }
}
