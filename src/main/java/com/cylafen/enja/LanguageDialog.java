/*
 * Builds one button per Language value, in declaration order, inside the inflated language_dialog
 * group. Each tap hands the language to MainActivity.setNewLanguage with the side held in mFrom,
 * then closes the dialog. mFrom is read when a button is tapped, not when it is built, so setFrom
 * before a show decides which side the tap changes.
 */
package com.cylafen.enja;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

/**
 * Lists every language. A tap sets it on the button that opened the dialog and translates again.
 */
public class LanguageDialog extends Dialog {
    private boolean mFrom;

    public LanguageDialog(final MainActivity activity) {
        super(activity);
        LayoutInflater inflater = activity.getLayoutInflater();
        ViewGroup list = (ViewGroup) inflater.inflate(R.layout.language_dialog, null);
        // Button order follows values(), so a language's ordinal is its position in the list.
        for (final Languages.Language language : Languages.Language.values()) {
            // Passing the list as parent with attachToRoot false gives the entry the list's layout
            // params; addView attaches it below.
            Button entry = (Button) inflater.inflate(R.layout.language_entry, list, false);
            language.configureButton(activity, entry);
            entry.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    activity.setNewLanguage(language, mFrom, true);
                    dismiss();
                }
            });
            list.addView(entry);
        }
        setContentView(list);
    }

    /**
     * true when the source-language button opened the dialog.
     */
    public void setFrom(boolean from) {
        mFrom = from;
    }
}
