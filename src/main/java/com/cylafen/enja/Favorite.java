/*
 * Keeps favorite translations in SharedPreferences, one string per key named prefix-number, each
 * value a HistoryRecord in encoded form. An instance loads every record under its prefix once into
 * mHistoryRecords. The getters sort that list in place, and clear removes the keys of the loaded
 * records. The static helpers work directly on the preferences. Adding picks the lowest unused key
 * and skips content already stored. Removing finds a record by its content and deletes its key. An
 * instance does not see changes made through the static helpers until it is rebuilt.
 */
package com.cylafen.enja;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class Favorite {
    private List<HistoryRecord> mHistoryRecords;
    private static final String FAVORITE = "favorite";

    private static final Comparator<HistoryRecord> MOST_RECENT_COMPARATOR =
            new Comparator<HistoryRecord>() {
        // Larger when sorts first, so a record with time 200 comes before one with 100.
        public int compare(HistoryRecord object1, HistoryRecord object2) {
            // compare without narrowing the long difference to int
            return object2.when < object1.when ? -1 : (object2.when == object1.when ? 0 : 1);
        }
    };

    private static final Comparator<HistoryRecord> LANGUAGE_COMPARATOR =
            new Comparator<HistoryRecord>() {
        public int compare(HistoryRecord object1, HistoryRecord object2) {
            // Orders by the target language's long name, then by content. The source language is
            // not compared.
            int result = object1.to.getLongName().compareTo(object2.to.getLongName());
            if (result == 0) {
                result = object1.content.compareTo(object2.content);
            }
            return result;
        }
    };

    public Favorite(SharedPreferences prefs) {
        this(prefs, FAVORITE);
    }

    /**
     * Loads the records kept under keys prefix-0, prefix-1 and so on.
     */
    protected Favorite(SharedPreferences prefs, String prefix) {
        mHistoryRecords = Lists.newArrayList();
        // The empty list is replaced at once by the loaded one.
        mHistoryRecords = restoreFavor(prefs, prefix);
    }
    /**
     * Reads every key that starts with prefix. Each value must be a String in HistoryRecord's
     * encoded form.
     */
    public static List<HistoryRecord> restoreFavor(SharedPreferences prefs, String prefix) {
        List<HistoryRecord> result = Lists.newArrayList();
        // getAll returns a map with no defined key order, so the loaded list has no set order
        // until it is sorted.
        Map<String,?> keys = prefs.getAll();
        for(String key:keys.keySet()){
        	
        	// Any key starting with prefix counts, such as favorite-0 or favorite-12. A non-String
        	// value under such a key throws ClassCastException at the cast.
        	if(!key.startsWith(prefix))
        		continue;
        	
             String value = (String)keys.get(key);
             Log.v("TRANSLATE", value);
             result.add(HistoryRecord.decode(value));
        }
        return result;
    }
    /**
     * Decodes each candidate and returns the first record whose content equals content exactly, or
     * null. The decoded record carries its own key, which removal then deletes.
     */
    public static HistoryRecord findFavorRecordByKeyword(SharedPreferences prefs, String prefix, String content) {
	         Map<String,?> keys = prefs.getAll();
	         for(String key:keys.keySet()){
	        	
	        	if(!key.startsWith(prefix))
	        		continue;
	        	
		        String value = (String)keys.get(key);
		        
		        HistoryRecord hr = HistoryRecord.decode(value);
		        if(hr.content.equals(content)){
		        	return hr;
		        }
		        
	         }
	         return null;
    }
    /**
     * Here key is the record's content (the JSON string), not a preference key. Nothing changes if
     * no stored record matches.
     */
    public static void removeFavorRecord(Context context,
			String key) {
    	SharedPreferences prefs = MainActivity.getPrefs(context);
    	HistoryRecord hr = findFavorRecordByKeyword(prefs, FAVORITE, key);
    	if(hr !=null){
    		SharedPreferences.Editor editor = prefs.edit();
    		editor.remove(hr.key);
    		editor.commit();
    	}
		
		
	}
    public static void addFavorRecord(Context context,
			Languages.Language from,
			Languages.Language to,
			String content) {
    	addRecord(context, FAVORITE, from, to, content);
    }

    /**
     * Adds a record under the lowest free key prefix-i, as addFavorRecord does for favorites.
     */
    static void addRecord(Context context, String prefix,
			Languages.Language from,
			Languages.Language to,
			String content) {
    	 
          History favor = new History(MainActivity.getPrefs(context));
          HistoryRecord newFavorRecord = 
        	      new HistoryRecord(from, to, content, System.currentTimeMillis());
          SharedPreferences prefs = MainActivity.getPrefs(context);
          // A stored record with the same content under this prefix blocks the add, so the
          // original keeps its time and languages.
          HistoryRecord existingRec = findFavorRecordByKeyword(prefs, prefix, content);
          int i = 0;
          if(existingRec==null){
        	  // Probes prefix-0, prefix-1 and so on, and takes the first missing key. With
        	  // favorite-0 and favorite-2 stored, the new record goes to favorite-1. The key is
        	  // set before encode so the stored value carries it.
        	  while (true) {
                  String key = prefix + '-' + i;
                  newFavorRecord.key = key;
                  if (prefs.contains(key)) {
                      i++;
                      continue;
                  }
                  SharedPreferences.Editor editor = prefs.edit();
                  editor.putString(key, newFavorRecord.encode());
                  editor.commit();
                  break;
              }
          }
	}
    public List<HistoryRecord> getFavorRecordsMostRecentFirst() {
    	 Collections.sort(mHistoryRecords, MOST_RECENT_COMPARATOR);
    	 return mHistoryRecords;
    }
    public List<HistoryRecord> getFavorRecordsByLanguages() {
   	 Collections.sort(mHistoryRecords, LANGUAGE_COMPARATOR);
	   return mHistoryRecords;
    }
    /**
     * A null comparator returns the list in its current order.
     */
    public List<HistoryRecord> getFavorRecords(Comparator<HistoryRecord> comp) {
    	if (comp != null) {
	         Collections.sort(mHistoryRecords, comp);
    	}
    	return mHistoryRecords;
    }

    /**
     * Removes the key of each record loaded, so gaps left by deleted records do not matter.
     */
    public void clear(Context context) {
        List<HistoryRecord> records = mHistoryRecords;
        mHistoryRecords = Lists.newArrayList();
        SharedPreferences.Editor editor = MainActivity.getPrefs(context).edit();
        for (HistoryRecord record : records) {
            editor.remove(record.key);
        }
        editor.commit();
    }

    /**
     * Deletes the given preference key directly. mHistoryRecords is left unchanged.
     */
    public void remove(Context context, String key) {
        SharedPreferences prefs = MainActivity.getPrefs(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.remove(key);
        editor.commit();
    }
}
