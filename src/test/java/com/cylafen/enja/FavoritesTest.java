/*
 * Checks the star button, the favorites and history screens and what they persist, driving
 * MainActivity, FavActivity and HistoryActivity against the TranslationServer. Stored records are
 * read back from the shared preferences through Favorite and History, so each test checks both
 * what a screen shows and what is kept. Where an order matters, the paused looper is advanced a
 * second between saves so the recency order is defined.
 */
package com.cylafen.enja;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.view.MotionEvent;
import android.widget.ListView;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

public class FavoritesTest extends AppTestBase {

    private static List<HistoryRecord> favorites(Activity activity) {
        // Builds a new Favorite on each call, so every call reads the preferences afresh.
        return new Favorite(MainActivity.getPrefs(activity)).getFavorRecordsMostRecentFirst();
    }

    /** Translates and stars each word, a second apart. */
    private static void star(MainActivity activity, String... words) {
        for (String word : words) {
            translate(activity, word);
            click(activity, R.id.btn_star);
            // Moving the paused looper clock keeps saves apart in time, which the ordering
            // assertions depend on.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
    }

    /** The inputs of the list's rows, joined with spaces. */
    private static String rows(Activity activity, int list) {
        ListView listView = activity.findViewById(list);
        StringBuilder inputs = new StringBuilder();
        // getItem returns the row's map, and only its "input" entry is joined.
        for (int i = 0; i < listView.getAdapter().getCount(); i++) {
            // The space goes before every item but the first, so an empty list yields "".
            inputs.append(i > 0 ? " " : "").append(((Map<?, ?>) listView.getAdapter().getItem(i)).get("input"));
        }
        return inputs.toString();
    }

    @Test
    public void starSavesTheShownTranslationOnce() {
        MainActivity activity = launch();
        translate(activity, "cat");
        click(activity, R.id.btn_star);
        // A second star on the same translation must not add a record.
        click(activity, R.id.btn_star);
        List<HistoryRecord> favorites = favorites(activity);
        assertEquals(1, favorites.size());
        assertEquals(Languages.Language.ENGLISH, favorites.get(0).from);
        assertEquals(Languages.Language.JAPANESE, favorites.get(0).to);
        // content holds the stored reply text, so the translation is matched inside it rather than
        // parsed.
        assertTrue(favorites.get(0).content.contains("\"trans\":\"ねこ\""));
    }

    @Test
    public void aTranslationHoldingTheSeparatorIsStarredAndListed() {
        MainActivity activity = launch();
        // The input holds @, which the test name calls the separator; the record must survive
        // being stored and listed intact.
        translate(activity, "me@home");
        click(activity, R.id.btn_star);
        // Translating again after the star shows that the saved favorite does not follow the
        // current translation.
        translate(activity, "cat");
        HistoryRecord favorite = favorites(activity).get(0);
        assertTrue(favorite.content.contains("\"orig\":\"me@home\""));
        // The first favorite is stored under favorite-0.
        assertEquals("favorite-0", favorite.key);
        // A freshly built FavActivity loads from storage, so the row must show the whole input, @
        // included.
        assertEquals("me@home", rows(Robolectric.buildActivity(FavActivity.class).setup().get(), R.id.lvFav));
    }

    @Test
    public void aRestartKeepsTheTranslationForStarAndTheNextStart() {
        ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class).setup();
        translate(first.get(), "cat");
        // Destroying the first activity means the second can only star a translation it restored.
        first.pause().stop().destroy();
        ActivityController<MainActivity> second = Robolectric.buildActivity(MainActivity.class).setup();
        click(second.get(), R.id.btn_star);
        assertTrue(favorites(second.get()).get(0).content.contains("\"trans\":\"ねこ\""));
        second.pause().stop().destroy();
        // A third launch after starring still shows the last translation.
        assertEquals("ねこ", text(launch(), R.id.text_to));
    }

    @Test
    public void favoritesScreenListsSortsDeletesAndClears() {
        MainActivity main = launch();
        // Saved in the order cat, dog, water, so most-recent-first gives water dog cat.
        star(main, "cat", "dog", "water");
        click(main, R.id.footFav);
        // The footer click only records a start request; the test builds FavActivity from that
        // intent itself.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(FavActivity.class.getName(), intent.getComponent().getClassName());
        FavActivity fav = Robolectric.buildActivity(FavActivity.class, intent).setup().get();

        assertEquals("water dog cat", rows(fav, R.id.lvFav));
        Map<?, ?> row = (Map<?, ?>) ((ListView) fav.findViewById(R.id.lvFav)).getAdapter().getItem(0);
        // The row map also carries the translation under output and lowercase language names under
        // from and to.
        assertEquals("みず english japanese", row.get("output") + " " + row.get("from") + " " + row.get("to"));
        shadowOf(fav).clickMenuItem(R.id.languages);
        // dog cat water differs from both the save order and its reverse, so the languages item
        // visibly re-sorts.
        assertEquals("dog cat water", rows(fav, R.id.lvFav));
        shadowOf(fav).clickMenuItem(R.id.most_recent);
        assertEquals("water dog cat", rows(fav, R.id.lvFav));

        // A held finger, released after the dialog shows, only asks to delete. Deleting the first
        // favourite leaves a gap at favorite-0; clearing on the reopened screen must still remove all.
        idle();
        ListView list = fav.findViewById(R.id.lvFav);
        // One pixel below the top of the third visible row, which in most-recent order is cat.
        int y = list.getChildAt(2).getTop() + 1;
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, y, 0));
        // Holding for a second passes the long-press timeout, so the long click fires before the
        // finger lifts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The up event at 1000 ms must not also count as a tap that opens the row and finishes the
        // screen; isFinishing checks this.
        list.dispatchTouchEvent(MotionEvent.obtain(0, 1000, MotionEvent.ACTION_UP, 1, y, 0));
        idle();
        assertFalse(fav.isFinishing());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(fav.getString(R.string.remove), shadowOf(dialog).getTitle().toString());
        // Confirming removes cat, the row that was pressed.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("water dog", rows(fav, R.id.lvFav));
        // Storage also drops to two records, so the delete reached the preferences.
        assertEquals(2, favorites(fav).size());
        shadowOf(fav).clickMenuItem(R.id.languages);
        // Re-sorting after the delete gives dog water, so the sorted view uses the updated data.
        assertEquals("dog water", rows(fav, R.id.lvFav));

        fav = Robolectric.buildActivity(FavActivity.class).setup().get();
        shadowOf(fav).clickMenuItem(R.id.clear_history);
        assertEquals("", rows(fav, R.id.lvFav));
        // Zero stored records confirms that the clear reached the preferences and not just the
        // list.
        assertEquals(0, favorites(fav).size());
    }

    @Test
    public void tappingAFavoriteShowsItOnTheMainScreen() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        star(main.get(), "dog");
        // Translating cat afterwards makes the main screen show something other than the favorite.
        translate(main.get(), "cat");
        // The main activity stays paused while FavActivity is in front; the assertions after
        // resume show the tapped favorite replaced cat.
        main.pause();
        FavActivity fav = Robolectric.buildActivity(FavActivity.class).setup().get();
        ListView list = fav.findViewById(R.id.lvFav);
        // Position 0 is the only favorite, dog; a null view is enough for the item click.
        list.performItemClick(null, 0, 0);
        // Choosing a row closes the favorites screen.
        assertTrue(fav.isFinishing());
        main.resume();
        assertEquals("dog", text(main.get(), R.id.input));
        assertEquals("いぬ", text(main.get(), R.id.text_to));
        assertEquals("English", text(main.get(), R.id.from));
    }

    @Test
    public void historyRecordsEachTranslationAndLoadsItBack() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        for (String word : new String[] {"cat", "water", "dog"}) {
            translate(main.get(), word);
            // A second between translations keeps the history order defined.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        // The first options menu item is the show-history entry.
        Menu menu = shadowOf(main.get()).getOptionsMenu();
        assertEquals(main.get().getString(R.string.show_history), menu.getItem(0).getTitle());
        menu.performIdentifierAction(menu.getItem(0).getItemId(), 0);
        main.pause();
        Intent intent = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(HistoryActivity.class.getName(), intent.getComponent().getClassName());
        HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class, intent).setup().get();
        // History is most recent first, so the order is dog water cat.
        assertEquals("dog water cat", rows(history, R.id.lvHistory));
        shadowOf(history).clickMenuItem(R.id.languages);
        assertEquals("dog cat water", rows(history, R.id.lvHistory));

        // The star then saves the loaded translation, not the one shown before.
        ((ListView) history.findViewById(R.id.lvHistory)).performItemClick(null, 2, 0);
        // Position 2 in the languages order is water, so the resumed main screen shows みず.
        main.resume();
        assertEquals("みず", text(main.get(), R.id.text_to));
        click(main.get(), R.id.btn_star);
        assertTrue(favorites(main.get()).get(0).content.contains("\"trans\":\"みず\""));

        // Clearing from the history screen must empty storage too, checked through a fresh
        // History.
        shadowOf(history).clickMenuItem(R.id.clear_history);
        assertEquals("", rows(history, R.id.lvHistory));
        assertTrue(new History(MainActivity.getPrefs(history)).getHistoryRecordsMostRecentFirst().isEmpty());
    }
}
