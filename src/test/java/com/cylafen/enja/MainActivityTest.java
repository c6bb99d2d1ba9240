/*
 * Covers MainActivity's screen: default languages, the on-screen kana keyboard, layout fit,
 * copying and clearing, text-to-speech playback, footer navigation and state restored after
 * destruction. Speech media is registered on ShadowMediaPlayer, so playback needs no real audio.
 * Other requests go to the TranslationServer from AppTestBase.
 */
package com.cylafen.enja;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import java.net.URLEncoder;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

public class MainActivityTest extends AppTestBase {

    @Test
    public void opensWithEnglishToJapanese() {
        MainActivity activity = launch();
        assertEquals("English", text(activity, R.id.from));
        assertEquals("Japanese", text(activity, R.id.to));
    }

    /** The key in the given row and column of a kana panel's part. */
    private static View key(Activity activity, int part, int row, int column) {
        // Each keyboard part is a group of rows, and each row is a group of keys.
        ViewGroup rows = activity.findViewById(part);
        // A negative row counts from the end: with 5 rows, -1 maps to index 4.
        return ((ViewGroup) rows.getChildAt(row < 0 ? rows.getChildCount() + row : row)).getChildAt(column);
    }

    @Test
    public void kanaKeyboardTypesSwitchesAndDeletes() {
        MainActivity activity = launch();
        EditText input = activity.findViewById(R.id.input);
        View hiragana = activity.findViewById(R.id.frmJapanIM);
        View katakana = activity.findViewById(R.id.frmJapanIM2);
        // The first press of the keyboard button shows the hiragana panel.
        click(activity, R.id.btnKeyboard);
        assertEquals(View.VISIBLE, hiragana.getVisibility());

        // Row 0, column 0 of the first hiragana part types あ.
        key(activity, R.id.imLinearLayout1, 0, 0).performClick();
        key(activity, R.id.imLinearLayout1, 7, 1).performClick();
        // The first key of the second part's last row switches to katakana, hiding hiragana as
        // INVISIBLE rather than GONE.
        key(activity, R.id.imLinearLayout2, -1, 0).performClick();
        assertEquals(View.VISIBLE, katakana.getVisibility());
        assertEquals(View.INVISIBLE, hiragana.getVisibility());
        key(activity, R.id.imLinearLayout3, 0, 1).performClick();
        assertEquals("あイ", input.getText().toString());

        // The second key of the fourth part's last row deletes the character before the cursor.
        key(activity, R.id.imLinearLayout4, -1, 1).performClick();
        assertEquals("あ", input.getText().toString());
        // With the cursor at 0 there is nothing before it, so delete leaves the text unchanged.
        input.setSelection(0);
        key(activity, R.id.imLinearLayout4, -1, 1).performClick();
        assertEquals("あ", input.getText().toString());

        // The first key of that row switches back to hiragana.
        key(activity, R.id.imLinearLayout4, -1, 0).performClick();
        assertEquals(View.VISIBLE, hiragana.getVisibility());
        // The keyboard button toggles, so a second press hides the panel.
        click(activity, R.id.btnKeyboard);
        assertEquals(View.INVISIBLE, hiragana.getVisibility());
        click(activity, R.id.btnKeyboard);
        // With the panel shown again, tapping the background hides both panels.
        click(activity, R.id.btnBackGround);
        assertEquals(View.INVISIBLE, hiragana.getVisibility());
        assertEquals(View.INVISIBLE, katakana.getVisibility());
    }

    /** Whether the middle of the view shows inside the window, where a tap reaches it. */
    private static boolean shown(View view) {
        // getGlobalVisibleRect is false when the view is fully clipped; the centre check also
        // rejects a view whose middle is cut off.
        Rect shown = new Rect();
        int[] at = new int[2];
        // Window coordinates of the top-left corner; adding half the size gives the centre, e.g. a
        // 100 by 40 view at (10, 20) gives (60, 40).
        view.getLocationInWindow(at);
        return view.getGlobalVisibleRect(shown)
                && shown.contains(at[0] + view.getWidth() / 2, at[1] + view.getHeight() / 2);
    }

    /** Real fonts, so that the text sizes the views as on a device. */
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Test
    public void mainScreenGivesItsViewsRoomInTheWindow() {
        MainActivity activity = launch();
        // Before any translation the scroll_view is not shown.
        assertFalse(activity.findViewById(R.id.scroll_view).isShown());
        translate(activity, "cat");
        View input = activity.findViewById(R.id.input);
        // The input must be visible and wider than half the root view, e.g. over 540 of 1080.
        assertTrue(shown(input) && input.getWidth() > input.getRootView().getWidth() / 2);
        assertTrue(shown(activity.findViewById(R.id.button_translate)));
        assertTrue(shown(activity.findViewById(R.id.text_to)));
        click(activity, R.id.btnKeyboard);
        // Opening the keyboard must not push its last row out of the window.
        assertTrue(shown(key(activity, R.id.imLinearLayout2, -1, 1)));
    }

    @Test
    public void clearEmptiesTheInputAndTappingTheTranslationCopiesIt() {
        MainActivity activity = launch();
        translate(activity, "cat");
        // Tapping the translation copies its text to the clipboard and shows a toast.
        click(activity, R.id.text_to);
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("ねこ", clipboard.getText().toString());
        assertEquals("the text has been copied to clipboard.", ShadowToast.getTextOfLatestToast());
        click(activity, R.id.btn_clear_input);
        assertEquals("", text(activity, R.id.input));
    }

    private static String speechUrl(String language, String text) throws Exception {
        // Uses the activity's own format string with the language first and the encoded text
        // second, so the registered media matches the URL it requests.
        return String.format(MainActivity.GOOGLE_API_URL, language, URLEncoder.encode(text, "UTF-8"));
    }

    @Test
    public void speakButtonsPlayTheirTextAndComeBack() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        translate(activity, "cat");
        // Registers each URL with a 1000 ms duration and no preparation delay, so the shadow
        // player can prepare it.
        for (String url : new String[] {speechUrl("ja", "ねこ"), speechUrl("en", "cat")}) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(1000, 0));
        }
        // Clicked without idling so the loading state can be checked before the posted playback
        // work runs.
        activity.findViewById(R.id.btn_translate_tts_speak).performClick();
        assertEquals(View.GONE, activity.findViewById(R.id.btn_translate_tts_speak).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.translate_tts_loading).getVisibility());
        // Idling lets preparation finish; playback starts and the speak button returns.
        idle();
        assertEquals(DataSource.toDataSource(speechUrl("ja", "ねこ")), shadowOf(activity.mediaPlayer).getDataSource());
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(activity.mediaPlayer).getState());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_translate_tts_speak).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.translate_tts_loading).getVisibility());

        // Kept so the test can check that starting the next sound releases this player.
        MediaPlayer first = activity.mediaPlayer;
        click(activity, R.id.btn_dict_tts_speak);
        assertEquals(DataSource.toDataSource(speechUrl("en", "cat")), shadowOf(activity.mediaPlayer).getDataSource());
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(activity.mediaPlayer).getState());
        // END is the state of a released player.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());

        // No media for "dog": playback fails and the buttons come back.
        translate(activity, "dog");
        click(activity, R.id.btn_dict_tts_speak);
        // With no media registered for the dog URL, the new player has no data source.
        assertNull(shadowOf(activity.mediaPlayer).getDataSource());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_dict_tts_speak).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.dict_tts_loading).getVisibility());
        // Destroying the activity also releases the current player.
        controller.pause().stop().destroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(activity.mediaPlayer).getState());
    }

    @Test
    public void footerOpensAboutAndFavoritesAndGoesBack() {
        MainActivity main = launch();
        // The search button on the main screen starts nothing.
        click(main, R.id.footSearch);
        assertNull(shadowOf(main).getNextStartedActivity());
        // footSetting opens AboutActivity and leaves main running.
        click(main, R.id.footSetting);
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        assertFalse(main.isFinishing());
        assertEquals(about.getString(R.string.about_txt), text(about, R.id.textView1));

        // On the about screen its own button starts nothing and keeps the screen open.
        click(about, R.id.footSetting);
        assertNull(shadowOf(about).getNextStartedActivity());
        assertFalse(about.isFinishing());
        // From about, footFav starts FavActivity and finishes about.
        click(about, R.id.footFav);
        assertEquals(FavActivity.class.getName(), shadowOf(about).getNextStartedActivity().getComponent().getClassName());
        assertTrue(about.isFinishing());

        FavActivity fav = Robolectric.buildActivity(FavActivity.class).setup().get();
        click(fav, R.id.footFav);
        assertNull(shadowOf(fav).getNextStartedActivity());
        // From favorites, footSearch finishes the screen.
        click(fav, R.id.footSearch);
        assertTrue(fav.isFinishing());
        AboutActivity about2 = Robolectric.buildActivity(AboutActivity.class).setup().get();
        click(about2, R.id.footSearch);
        assertTrue(about2.isFinishing());
    }

    @Test
    public void restoresLanguagesAndTranslationAfterRecreation() {
        ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class).setup();
        translate(first.get(), "cat");
        // Swap flips the languages and translates ねこ back to cat.
        click(first.get(), R.id.button_swap);
        // Destroying rather than pausing means the second launch must read saved state.
        first.pause().stop().destroy();
        MainActivity second = launch();
        assertEquals("Japanese", text(second, R.id.from));
        assertEquals("English", text(second, R.id.to));
        assertEquals("ねこ", text(second, R.id.input));
        assertEquals("cat", text(second, R.id.text_to));
    }
}
