/*
 * Lists saved favorites and lets the user reopen or remove one. onCreate loads the records from
 * the app preferences through Favorite, turns each into a row map, and binds the rows to a
 * SimpleAdapter. The options menu re-sorts or clears the records and rebuilds the rows. Tapping a
 * row stores its languages, texts and JSON through MainActivity.savePreferences, then closes the
 * screen. A long press asks for confirmation, deletes the stored record and drops the row. The
 * adapter and the handlers share mListData, so a row position indexes straight into it.
 */
package com.cylafen.enja;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.cylafen.enja.model.TranslateResult;

import java.util.List;
import java.util.Map;

import org.json.JSONException;

public class FavActivity extends BaseActivity
    implements AdapterView.OnItemClickListener{
    private SimpleAdapter mAdapter;
    private Favorite mFav;
    private ListView lvFavor;

    /**
     * COLUMN_NAMES and VIEW_IDS pair up by position. The value under each key fills the view with
     * the matching id in the history_record layout.
     */
    private static final String[] COLUMN_NAMES = {
        INPUT, OUTPUT, FROM, TO
    };

    private static final int[] VIEW_IDS = {
        R.id.input, R.id.output, R.id.from, R.id.to
    };

    private Button backButton;
    private List<Map<String, String>> mListData;

    @Override
    public void onCreate(Bundle icicle) {

        super.onCreate(icicle);
        setContentView(R.layout.fav_activity);
        initAdLayout();
        // 2 marks this as the favorites screen for the footer buttons.
        setFootButtonClickListener(2);
        lvFavor = (ListView)findViewById(R.id.lvFav);
        mFav = new Favorite(MainActivity.getPrefs(this));
        backButton = (Button) findViewById(R.id.btnBack);
        backButton.setOnClickListener(new Button.OnClickListener(){
            public void onClick(View v) {
            	FavActivity.this.finish();
            }
        });
        initializeAdapter(mFav.getFavorRecordsMostRecentFirst());
        lvFavor.setEmptyView(findViewById(R.id.empty2));

        lvFavor.setOnItemLongClickListener(
            new AdapterView.OnItemLongClickListener() {
            public boolean onItemLongClick(AdapterView<?> parent,
                                           View view, final int position,
                                           long id) {
            	new AlertDialog.Builder(FavActivity.this)
                .setTitle(R.string.remove)
                .setMessage(R.string.removeconfirm)
                .setNegativeButton(R.string.no, null)
                .setPositiveButton(R.string.yes,new DialogInterface.OnClickListener() 
                    {

						public void onClick(DialogInterface dialog,
								int which) {
							 // position comes from the long-pressed row and indexes mListData, the
							 // list the adapter shows.
							 Map<String, String> data = mListData.get(position);
							try {
							    // Removal looks up the stored record whose content equals this
							    // row's JSON, so the JSON string acts as the lookup key. Any
							    // exception is swallowed and the row stays.
							    Favorite.removeFavorRecord(getApplicationContext(), data.get(JSON_STRING));
							    // Reloaded, so that sorting later does not bring the row back.
							    mFav = new Favorite(MainActivity.getPrefs(FavActivity.this));
							    mListData.remove(position);
							    // Setting the adapter again redraws the list without the removed
							    // row.
							    lvFavor.setAdapter(mAdapter);
							}catch (Exception ex) {
								
							}
							
							
						}
                        
                    }).show();
            	// Returning true consumes the long press, so releasing the finger does not also
            	// tap the row.
            	return true;
            	
            }
        });
    }

    
    
    /**
     * Builds one map per record. Input and output are the orig and trans of the first sentence in
     * the stored JSON. They stay empty if there is no sentence or parsing fails, so the row still
     * shows its languages. FROM and TO hold lowercased enum names for display. The short names and
     * JSON are kept for the tap handler. Each call replaces mListData and mAdapter, so the
     * handlers always see the current rows.
     */
    private void initializeAdapter(final List<HistoryRecord> historyRecords) {
        mListData = Lists.newArrayList();

        for (HistoryRecord hr : historyRecords) {
            Map<String, String> data = Maps.newHashMap();
            String input ="";
            String output = "";
            try{
            	TranslateResult result = convertJsonStringToTranslateResult(hr.content);
        		if(result.sentences.size()>0){
        			input = result.sentences.get(0).orig;
        			output=result.sentences.get(0).trans;
        		} 
            } catch (JSONException e) {
        		e.printStackTrace();
        	}
            
            data.put(INPUT, input);
            data.put(OUTPUT, output);
            data.put(FROM, hr.from.name().toLowerCase());
            data.put(TO, hr.to.name().toLowerCase());
            data.put(FROM_SHORT_NAME, hr.from.getShortName());
            data.put(TO_SHORT_NAME, hr.to.getShortName());
            data.put(JSON_STRING, hr.content);
            mListData.add(data);
            
        }

        mAdapter = new SimpleAdapter(this, mListData, R.layout.history_record, COLUMN_NAMES, VIEW_IDS);
        lvFavor.setAdapter(mAdapter);
        lvFavor.setOnItemClickListener(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.history_activity_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
        // The Favorite getters sort its own list in place and return it.
        case R.id.languages:
            initializeAdapter(mFav.getFavorRecordsByLanguages());
            break;
        case R.id.most_recent:
            initializeAdapter(mFav.getFavorRecordsMostRecentFirst());
            break;
        case R.id.clear_history:
            // clear deletes the stored keys of the loaded records and empties the list, so the
            // rebuilt list is empty.
            mFav.clear(this);
            initializeAdapter(mFav.getFavorRecordsByLanguages());
            break;
     
        }
        // true is returned for every item, including unmatched ids.
        return true;
    }

    //---------------------------------------------------------------------------------------------
    // AdapterView.OnItemClickListener Implementation
    //---------------------------------------------------------------------------------------------

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Each item is a row map built by initializeAdapter.
        Map<String, String> data = (Map<String, String>) parent.getItemAtPosition(position);

        SharedPreferences.Editor editor = MainActivity.getPrefs(this).edit();
        MainActivity.savePreferences(editor,
                                     data.get(FROM_SHORT_NAME),
                                     data.get(TO_SHORT_NAME),
                                     data.get(INPUT),
                                     data.get(OUTPUT),
                                     data.get(JSON_STRING));
        finish();
    }
    
    
}
