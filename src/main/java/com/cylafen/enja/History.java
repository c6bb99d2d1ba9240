package com.cylafen.enja;

import android.content.SharedPreferences;

import java.util.List;

/**
 * Past translations live in the shared preferences under keys history-0, history-1 and so on,
 * kept the same way as favorites: each value is an encoded HistoryRecord.
 */
public class History extends Favorite {
    private static final String HISTORY = "history";

    public History(SharedPreferences prefs) {
        super(prefs, HISTORY);
    }

    public List<HistoryRecord> getHistoryRecordsMostRecentFirst() {
        return getFavorRecordsMostRecentFirst();
    }

    public List<HistoryRecord> getHistoryRecordsByLanguages() {
        return getFavorRecordsByLanguages();
    }
}
