package com.cylafen.enja;

import static org.junit.Assert.assertEquals;

import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void opensWithEnglishToJapanese() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("English", ((Button) activity.findViewById(R.id.from)).getText().toString());
        assertEquals("Japanese", ((Button) activity.findViewById(R.id.to)).getText().toString());
    }
}
