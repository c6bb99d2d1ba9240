/*
 * Reuses Favorite's storage and list queries under the history key prefix. History and favorites
 * therefore share one record format but live under separate keys in the same preferences.
 */
package com.cylafen.enja;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.List;

/**
 * Past translations live in the shared preferences under keys history-0, history-1 and so on,
 * kept the same way as favorites: each value is an encoded HistoryRecord.
 */
public class History extends Favorite {
    /**
     * Passed both to the superclass and to addRecord, so the static add writes under the same
     * prefix an instance reads.
     */
    private static final String HISTORY = "history";

    public History(SharedPreferences prefs) {
        super(prefs, HISTORY);
    }

    /**
     * Records a translation, once for the same content, as Favorite.addFavorRecord does.
     */
    public static void addHistoryRecord(Context context,
            Languages.Language from,
            Languages.Language to,
            String content) {
        addRecord(context, HISTORY, from, to, content);
    }

    /**
     * Delegates to the inherited query; only the name differs.
     */
    public List<HistoryRecord> getHistoryRecordsMostRecentFirst() {
        return getFavorRecordsMostRecentFirst();
    }

    public List<HistoryRecord> getHistoryRecordsByLanguages() {
        return getFavorRecordsByLanguages();
    }
}
