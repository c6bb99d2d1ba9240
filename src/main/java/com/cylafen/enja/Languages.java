/*
 * Fixes the set of languages, each pairing the short code sent in requests with the name shown on
 * buttons.
 */
package com.cylafen.enja;

import android.app.Activity;
import android.widget.Button;

/**
 * The languages the app translates between.
 */
public class Languages {

    /**
     * Declaration order sets ordinal() and the order of values(), which LanguageDialog uses to
     * place its buttons.
     */
    public enum Language {
        ENGLISH("en", "English"),
        JAPANESE("ja", "Japanese");

        private final String mShortName;
        private final String mLongName;

        Language(String shortName, String longName) {
            mShortName = shortName;
            mLongName = longName;
        }

        public String getShortName() {
            return mShortName;
        }

        public String getLongName() {
            return mLongName;
        }

        /**
         * Returns null when no language has that short name.
         */
        public static Language findLanguageByShortName(String shortName) {
            // Linear scan with a case-sensitive equals; since equals is called on the stored name,
            // a null argument also returns null instead of throwing.
            for (Language language : values()) {
                if (language.mShortName.equals(shortName)) {
                    return language;
                }
            }
            return null;
        }

        /**
         * Shows this language's name on the button and keeps the language as the button's tag.
         */
        public void configureButton(Activity activity, Button button) {
            button.setText(mLongName);
            // The tag lets a click handler read the Language back from the button itself.
            button.setTag(this);
        }
    }
}
