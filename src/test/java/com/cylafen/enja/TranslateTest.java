/*
 * Drives whole translations through the UI against the TranslationServer. The tests cover the
 * result, reading and dictionary panel, phrases, empty input, a stopped server, swapping, the
 * language dialog and the example pager. Each click idles the looper, so results are on screen
 * before the assertions.
 */
package com.cylafen.enja;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class TranslateTest extends AppTestBase {

    @Test
    public void translatesAWordWithReadingAndDictionary() {
        MainActivity activity = launch();
        translate(activity, "cat");
        assertEquals("ねこ", text(activity, R.id.text_to));
        assertEquals("neko", text(activity, R.id.translit_word));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.panel_dict).getVisibility());
        assertEquals("cat", text(activity, R.id.dict_word));
        // The dictionary text gives the part of speech, then each term, each followed by a
        // newline.
        assertEquals("noun\nねこ\n", text(activity, R.id.text_dict));
        assertEquals(activity.getString(R.string.found_translation), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPhraseHasNoDictionaryPanel() {
        MainActivity activity = launch();
        // A multi-word input shows its reading but hides the dictionary panel as GONE.
        translate(activity, "good morning");
        assertEquals("よいあさ", text(activity, R.id.text_to));
        assertEquals("yoi asa", text(activity, R.id.translit_word));
        assertEquals(View.GONE, activity.findViewById(R.id.panel_dict).getVisibility());
    }

    @Test
    public void emptyInputStartsNoRequest() {
        MainActivity activity = launch();
        // Empty input shows no toast and never shows the progress bar.
        translate(activity, "");
        assertEquals(0, ShadowToast.shownToastCount());
        assertEquals(View.GONE, activity.findViewById(R.id.progress_bar).getVisibility());
    }

    @Test
    public void serverDownReportsFailure() {
        MainActivity activity = launch();
        // Stopping the server before the click makes the request fail, and the translation field
        // stays empty.
        server.stop();
        translate(activity, "cat");
        assertEquals(activity.getString(R.string.translation_failed), ShadowToast.getTextOfLatestToast());
        assertEquals("", text(activity, R.id.text_to));
    }

    @Test
    public void swapTranslatesTheTranslationBackOnce() {
        MainActivity activity = launch();
        translate(activity, "cat");
        // Resetting the toasts makes the count below cover only the swap.
        ShadowToast.reset();
        click(activity, R.id.button_swap);
        assertEquals("Japanese", text(activity, R.id.from));
        assertEquals("English", text(activity, R.id.to));
        assertEquals("ねこ", text(activity, R.id.input));
        assertEquals("cat", text(activity, R.id.text_to));
        // retrieving_translation, languages_swapped and found_translation: one translation ran.
        assertEquals(3, ShadowToast.shownToastCount());
    }

    @Test
    public void bothLanguageButtonsChooseFromTheDialog() {
        MainActivity activity = launch();
        ((android.widget.TextView) activity.findViewById(R.id.input)).setText("ねこ");
        // The input is set first, so the second pick translates ねこ with the new pair.
        pick(activity, R.id.from, Languages.Language.JAPANESE);
        pick(activity, R.id.to, Languages.Language.ENGLISH);
        assertEquals("Japanese", text(activity, R.id.from));
        assertEquals("English", text(activity, R.id.to));
        // cat shows that a pick starts a new translation with the chosen languages.
        assertEquals("cat", text(activity, R.id.text_to));
    }

    private static void pick(MainActivity activity, int button, Languages.Language language) {
        click(activity, button);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog's content frame holds the language list as its only child.
        ViewGroup list = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        // Buttons follow enum order, so ordinal() indexes the language's button.
        list.getChildAt(language.ordinal()).performClick();
        idle();
        // A pick dismisses the dialog.
        assertFalse(dialog.isShowing());
        // Android calls onPrepareDialog at every show, Robolectric only when it creates the dialog.
        activity.removeDialog(org.robolectric.Shadows.shadowOf(activity).getLastShownDialogId());
    }

    @Test
    public void examplesPageThroughAndStopAtTheEnds() {
        MainActivity activity = launch();
        translate(activity, "cat");
        // The examples button shows the pager at the first of cat's three examples.
        click(activity, R.id.btnExample);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layoutExample).getVisibility());
        assertEquals("1/3", text(activity, R.id.tvPageNo));
        assertTrue(text(activity, R.id.tvExample).startsWith("The cat is sleeping."));
        // Prev on the first page stays at 1/3.
        click(activity, R.id.btnPrev);
        assertEquals("1/3", text(activity, R.id.tvPageNo));
        click(activity, R.id.btnNext);
        click(activity, R.id.btnNext);
        // Three nexts from page 1 would reach 4, but paging stops at 3/3.
        click(activity, R.id.btnNext);
        assertEquals("3/3", text(activity, R.id.tvPageNo));
        click(activity, R.id.btnPrev);
        assertEquals("2/3", text(activity, R.id.tvPageNo));

        // A word with fewer examples starts again at its first.
        translate(activity, "dog");
        click(activity, R.id.btnExample);
        // dog has one example, so the pager restarts at 1/1 instead of keeping page 2.
        assertEquals("1/1", text(activity, R.id.tvPageNo));
    }

    @Test
    public void noExamplesShowsErrorAndHidesPanel() {
        MainActivity activity = launch();
        // red brings no examples, so the button reports an error.
        translate(activity, "red");
        click(activity, R.id.btnExample);
        assertEquals(activity.getString(R.string.example_error), ShadowToast.getTextOfLatestToast());
        // The examples panel is hidden as GONE when there is nothing to page.
        assertEquals(View.GONE, activity.findViewById(R.id.layoutExample).getVisibility());
    }
}
