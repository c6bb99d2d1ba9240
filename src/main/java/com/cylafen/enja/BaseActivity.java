/*
 * Base class for the app's screens. It wires the shared footer buttons, adds a banner ad to a
 * layout slot, and turns translation JSON into TranslateResult objects. A subclass calls
 * setFootButtonClickListener with its own index after setContentView, because the method looks the
 * buttons up in the current layout and sets mContext, which the click handlers need. The two
 * static converters read different JSON shapes: an object with "sentences" and "dict" keys, and a
 * nested array form. HistoryActivity and FavActivity use the object form to fill their rows.
 */
package com.cylafen.enja;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.cylafen.enja.model.Dict;
import com.cylafen.enja.model.Sentence;
import com.cylafen.enja.model.TranslateResult;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BaseActivity extends Activity{

    /**
     * FROM through JSON_STRING are the keys of the row maps that the list screens build and read
     * back on a tap.
     */
    static final String FROM = "from";
    static final String TO = "to";
    static final String INPUT = "input";
    static final String OUTPUT = "output";
    static final String FROM_SHORT_NAME = "from-short-name";
    static final String TO_SHORT_NAME = "to-short-name";
    static final String JSON_STRING = "json-string";
    protected static int LANG_TYPE = 1;
    static String PROGRESS_START = "PROGRESS_START";
    static String PROGRESS_END = "PROGRESS_END";
    static String UPDATE_UI = "UPDATE_UI";
    static String SEARCH_COMPLETE = "SEARCH_COMPLETE";
    static String SEARCH_UNCOMPLETE = "SEARCH_UNCOMPLETE";
    static String DB_INSTALL_COMLETE = "DB_INSTALL_COMPLETE";
    static String DB_INSTALL_FAIL = "DB_INSTALL_FAIL";
    static String DETAIL_MODEL_ID = "DETAIL_MODEL_ID";
    static String  WORD_TABLE_NAME = "words";
    static  String WORD_TABLE_NAME_2 = "words2";
    static String SOUND_DOWNLOAD_COMPLETE = "SOUND_DOWNLOAD_COMPLETE";
    static String SOUND_DOWNLOAD_ERROR = "SOUND_DOWNLOAD_ERROR";
    
    /**
     * context
     */
    protected Context mContext;
    /**
     * Language flags
     */
    ImageView ivFlagFirstLang;
    ImageView ivFlagSecondLang; 
    
    /**
     * footer
     */
    protected ImageButton footerFavButton;
    protected ImageButton footerSearchButton;
    protected ImageButton footerSettingButton;
    
    /**
     * currentIndex names the calling screen, and a button whose index matches it does nothing.
     * Index 1 is the screen the others return to. The search button closes any other screen. The
     * other two buttons start their activity on top of screen 1 without finishing it, but they
     * replace any other screen.
     */
    protected void setFootButtonClickListener(final int currentIndex){
    	
    	  // The click handlers build their intents from mContext, so they depend on this
    	  // assignment having run.
    	  mContext = getApplicationContext();
    	  footerFavButton = (ImageButton) findViewById(R.id.footFav);
    	  footerSearchButton = (ImageButton) findViewById(R.id.footSearch);
    	  footerSettingButton = (ImageButton) findViewById(R.id.footSetting);
        //set footer actions
       
        footerSearchButton.setOnClickListener( new View.OnClickListener() {
          public void onClick(View v) {
        	  // On screen 1 this does nothing. Elsewhere, finishing drops back to the screen
        	  // underneath, which is screen 1 when it was the opener.
        	  if(currentIndex !=1){
        		BaseActivity.this.finish();  
        	  }
          } 
        });
        footerFavButton.setOnClickListener( new View.OnClickListener() {
          public void onClick(View v) {
        	  if(currentIndex !=2){
        	      Intent intent = new Intent();
        	      intent.setClass(BaseActivity.this.mContext, FavActivity.class);
        	      BaseActivity.this.startActivity(intent);  
        	      // Screen 1 stays open underneath, so closing the new screen returns to it.
        	      if(currentIndex !=1){
        	    	  BaseActivity.this.finish();
        	      }
        	  }
              
          } 
        });
        footerSettingButton.setOnClickListener( new View.OnClickListener() {
        	  public void onClick(View v) {
        		  if(currentIndex !=3){
            	      Intent intent = new Intent();
            	      intent.setClass(BaseActivity.this.mContext, AboutActivity.class);
            	      BaseActivity.this.startActivity(intent);  
            	      if(currentIndex !=1){
            	    	  BaseActivity.this.finish();
            	      }
        		  }
                  
              } 
        });
    }
    
    /**
     * Reads the nested array form. Element [0][0] holds four strings that become trans, orig,
     * translit and src_translit. Element [1] is a list of [pos, [terms]] pairs. Element [5][0][2]
     * lists related words, and the first string of each is kept. Failures in the dictionary or
     * related-word parts are swallowed, so the result keeps whatever was added before them. A bad
     * head is also caught here, which yields an empty result rather than an exception.
     */
    public static TranslateResult convertJsonStringToTranslateResultV2(
    		String result) throws JSONException {
		
    	TranslateResult translateResult = new TranslateResult();
    	try {
    		
		
			JSONArray jsonArray = new JSONArray(result);
			JSONArray rootArray = jsonArray.getJSONArray(0);
			JSONArray sentenceArray =rootArray.getJSONArray(0);
			
		
			Sentence s = new Sentence(sentenceArray.getString(0), sentenceArray.getString(1),sentenceArray.getString(2),sentenceArray.getString(3));
			translateResult.sentences.add(s);
			
			
			try{
				JSONArray dictionary = jsonArray.getJSONArray(1);
				if (dictionary != null) {
					for (int i = 0; i < dictionary.length(); i++) {
						JSONArray arr = dictionary.getJSONArray(i);
						Dict dict = new Dict();
						dict.pos = arr.getString(0);
						
						JSONArray termArray = arr.getJSONArray(1);
						// join writes each string in JSON quoted form, so ["x","y"] becomes "x"
						// and "y" with their quotes on two lines. The next line strips the quotes.
						dict.terms = termArray.join("\n");
						dict.terms = dict.terms.replace("\"", "");
						translateResult.dicts.add(dict);
					}
				}	
			}catch(Exception e){
				
			}
			try{
				
				// Related words sit at index 5, so the array needs at least six elements. Index 2
				// of the first group needs at least three.
				if(jsonArray.length()>=6){
					JSONArray relateWordsRegion =jsonArray.getJSONArray(5);
					JSONArray tempArray = relateWordsRegion.getJSONArray(0);
					
					if(tempArray.length()>=3 ){
					    JSONArray relateWords = tempArray.getJSONArray(2);
						for(int j=0;j<relateWords.length();j++){
							JSONArray relateWord = relateWords.getJSONArray(j);
							// The sentence added above guarantees get(0) exists. A related word
							// equal to the main translation is skipped.
							if(!relateWord.getString(0).equals(translateResult.sentences.get(0).trans)){
								translateResult.relationWords.add(relateWord.getString(0));
								
							}
							
						}
					}
					
				}
				
					
			}catch(Exception e){
				
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return translateResult;
	}
    
    /**
     * Needs a LinearLayout with id adLayout in the current content view, so it must run after
     * setContentView, as FavActivity calls it.
     */
    public void initAdLayout(){
    	AdView adView = new AdView(this, AdSize.BANNER, "YOUR_ADMOB_PUBLISHER_ID");
		
		LinearLayout ll = (LinearLayout) findViewById(R.id.adLayout);
		
		ll.addView(adView);
		
		// Initiate a generic request to load it with an ad
		AdRequest adRequest = new AdRequest();
				
		adView.loadAd(adRequest);
		
    }

	/**
	 * Each "sentences" entry needs all four fields, and a missing one throws JSONException out of
	 * this method. Without "sentences" the result is empty. Without "dict" it holds only
	 * sentences. Each dict entry gives pos and its terms joined by newlines with quotes removed.
	 */
	public static TranslateResult convertJsonStringToTranslateResult(
			String result) throws JSONException {
		
	
		JSONObject jsonObject = new JSONObject(result);
		
		TranslateResult translateResult = new TranslateResult();
		

			
		if (jsonObject.has("sentences")) {
			JSONArray jsonSentences = jsonObject.getJSONArray("sentences");
			for (int i = 0; i < jsonSentences.length(); i++) {
				JSONObject o = jsonSentences.getJSONObject(i);
				Sentence s = new Sentence(o.getString("trans"), o
						.getString("orig"), o.getString("translit"), o
						.getString("src_translit"));
				translateResult.sentences.add(s);
			}
			
			// no dictionary entries
			if (!jsonObject.has("dict")) {
				return translateResult;
			}
			
			JSONArray jsonDict = jsonObject.getJSONArray("dict");
			for (int i = 0; i < jsonDict.length(); i++) {
				JSONObject o = jsonDict.getJSONObject(i);
				Dict dict = new Dict();
				dict.pos = o.getString("pos");
				JSONArray terms = o.getJSONArray("terms");
				dict.terms = terms.join("\n");
				dict.terms = dict.terms.replace("\"", "");
				translateResult.dicts.add(dict);
			}

		}
		
		return translateResult;
	}

}
