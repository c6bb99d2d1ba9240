/*
 * Shows the translation history kept in the app preferences and lets the user reopen an entry.
 * History loads the records, and initializeAdapter turns each into a row map built from its JSON.
 * The options menu re-sorts or clears the records and rebuilds the rows. Tapping a row stores its
 * languages, texts and JSON through MainActivity.savePreferences, then closes the screen. Unlike
 * the favorites screen, it sets up no footer, ad or removal on long press.
 */
package com.cylafen.enja;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.cylafen.enja.model.TranslateResult;

import java.util.List;
import java.util.Map;

import org.json.JSONException;

public class HistoryActivity extends BaseActivity
    implements AdapterView.OnItemClickListener{
    private SimpleAdapter mAdapter;
    private History mHistory;
    private ListView lvHistory;

    /**
     * Keys and view ids pair up by position. Each key's value fills the view with the matching id
     * in the history_record layout.
     */
    private static final String[] COLUMN_NAMES = {
        INPUT, OUTPUT, FROM, TO
    };

    private static final int[] VIEW_IDS = {
        R.id.input, R.id.output, R.id.from, R.id.to
    };

    private List<Map<String, String>> mListData;

    @Override
    public void onCreate(Bundle icicle) {

        super.onCreate(icicle);
        setContentView(R.layout.history_activity);

        lvHistory = (ListView)findViewById(R.id.lvHistory);
        mHistory = new History(MainActivity.getPrefs(this));
        
        // initializeAdapter also installs this activity as the item click listener.
        initializeAdapter(mHistory.getHistoryRecordsMostRecentFirst());
        lvHistory.setEmptyView(findViewById(R.id.empty));
     
        lvHistory.setOnItemLongClickListener(
            new AdapterView.OnItemLongClickListener() {
            public boolean onItemLongClick(AdapterView<?> parent,
                                           View view, final int position,
                                           long id) {
            	
            	// Returning false leaves the long press unhandled, so it has no effect here.
            	return false;
            	
            }
        });
    }

    
    
    /**
     * Input and output come from the first sentence's orig and trans. They stay empty when parsing
     * fails or there are no sentences, so the row still shows its lowercased language names. Each
     * call builds a new mListData and adapter.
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
        lvHistory.setAdapter(mAdapter);
        lvHistory.setOnItemClickListener(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.history_activity_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
        case R.id.languages:
            initializeAdapter(mHistory.getHistoryRecordsByLanguages());
            break;
        case R.id.most_recent:
            initializeAdapter(mHistory.getHistoryRecordsMostRecentFirst());
            break;
        case R.id.clear_history:
            // clear removes the loaded records' keys and empties the list, so the rebuilt list is
            // empty.
            mHistory.clear(this);
            initializeAdapter(mHistory.getHistoryRecordsByLanguages());
            break;
     
        }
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
