/*
 * Runs a two-language translation screen. The user types into an input field, picks the source and
 * target languages through a dialog, and TranslateTask fetches a JSON result on a background
 * thread. The result is posted to soundMessageHandler, rendered by setOutputText and added to
 * history. SpeechTask plays the input word or the translation from a speech URL, and ExampleTask
 * loads example sentences into a pager whose replies go to exampleHandler. An on-screen keyboard
 * of character buttons is built in code. The languages, input, output and raw JSON are saved to
 * SharedPreferences in onPause and restored in onResume.
 */
package com.cylafen.enja;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.ClipboardManager;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.cylafen.enja.model.Dict;
import com.cylafen.enja.model.Sentence;
import com.cylafen.enja.model.TranslateResult;
import com.cylafen.translate.common.Example;
import com.cylafen.translate.common.ExampleService;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity implements OnClickListener {
	private static final int LANGUAGE_DIALOG_ID = 1;
	private static final int ABOUT_DIALOG_ID = 2;

	static final String TAG = "Translate";
	/**
	 * Set to the application context in onCreate; being static, it stays readable from outside any
	 * one activity instance.
	 */
	static Context currentContext;

	/**
	 * Short names used when the preferences hold no "from" or "to" entry yet, as on first launch.
	 */
	private static final String DEFAULT_FROM = Languages.Language.ENGLISH
			.getShortName();
	private static final String DEFAULT_TO = Languages.Language.JAPANESE
			.getShortName();

	private static byte[] mWordBuffer;
	private static int mWordCount;
	private static ArrayList<Integer> mWordIndices;

	private EditText mFromEditText;
	private LinearLayout mPanelDict;
	private ProgressBar mProgressBar;

	private Button mFromButton;
	private Button mToButton;
	private Button mTranslateButton;
	private Button mSwapButton;
	Button btnKeyboard;

	CheckBox btnStar;
	private static String EXAMPLE_COMPLETE = "example_complete";
	private static String EXAMPLE_ERROR = "example_error";
	private static String K_EXAMPLE = "k_example";
	ImageView btnClearInput;
	/**
	 * Takes two %s values in order: a language short name, then the URL-encoded text to speak.
	 */
	public static String GOOGLE_API_URL = "http://translate.google.com/translate_tts?ie=UTF-8&&tl=%s&&q=%s";

	private TextView mTextTo;
	private TextView mTextDict;
	private TextView mTranslitWord;
	private TextView mDictWord;

	private ScrollView mScrollView;

	Button btnBackGround;

	CheckBox btn_translate_tts_speak;
	CheckBox btn_dict_tts_speak;

	ProgressBar translate_tts_loading;
	ProgressBar dict_tts_loading;

	Handler exampleHandler;

	LinearLayout frmJapanIM1;
	LinearLayout frmJapanIM2;
	LinearLayout imLinearLayout1;
	LinearLayout imLinearLayout2;
	LinearLayout imLinearLayout3;
	LinearLayout imLinearLayout4;
	WebView wvExample;

	RelativeLayout layoutExample;
	ImageButton btnPrev;
	ImageButton btnNext;
	ImageButton btnExample;
	TextView tvExample;
	TextView tvPageNo;

	/**
	 * Filled by ExampleTask on a background thread and read on the UI thread once EXAMPLE_COMPLETE
	 * arrives; may be null or empty.
	 */
	List<Example> exampleList;
	/**
	 * Position in exampleList of the example on screen; reset to 0 for every new non-empty list
	 * and kept within 0..size-1 by the prev/next listener.
	 */
	int indexExample = 0;

	ITranslate translator = new Translate();

	public MediaPlayer mediaPlayer;

	/**
	 * Raw result of the latest translation. TranslateTask writes it before posting
	 * SEARCH_COMPLETE, onResume restores it from "json-string", and onPause, saveStar and the
	 * history record all read it.
	 */
	private String currentJsonString = "";

	int configShowExample = 1;

	/**
	 * Remembers which language button was pressed so onPrepareDialog can tell the dialog whether
	 * it is choosing the source or the target language.
	 */
	private OnClickListener mClickListener = new OnClickListener() {
		public void onClick(View view) {
			mLatestButton = (Button) view;
			showDialog(LANGUAGE_DIALOG_ID);
		}
	};

	private OnClickListener btnSpeakOnClickListner = new OnClickListener() {
		public void onClick(View view) {

			// Each language button's tag holds its Languages.Language; the dictionary word is
			// spoken in the source language and the translation in the target language.
			Languages.Language from = (Languages.Language) mFromButton.getTag();
			Languages.Language to = (Languages.Language) mToButton.getTag();

			String fromShortName = from.getShortName();
			String toShortName = to.getShortName();

			switch (view.getId()) {
			case R.id.btn_dict_tts_speak:
				String urlString2;
				try {
					urlString2 = String.format(MainActivity.GOOGLE_API_URL,
							fromShortName, URLEncoder.encode(mDictWord
									.getText().toString(), "UTF-8"));
					// Replaces the checkbox with a spinner until SpeechTask posts its completion
					// or error message, which showSoundButton handles.
					btn_dict_tts_speak.setVisibility(View.GONE);
					dict_tts_loading.setVisibility(View.VISIBLE);

					new SpeechTask().execute(urlString2);
				} catch (Exception e) {

				}

				break;
			case R.id.btn_translate_tts_speak:
				String urlString;
				try {
					urlString = String.format(MainActivity.GOOGLE_API_URL,
							toShortName, URLEncoder.encode(mTextTo.getText()
									.toString(), "UTF-8"));

					btn_translate_tts_speak.setVisibility(View.GONE);
					translate_tts_loading.setVisibility(View.VISIBLE);

					new SpeechTask().execute(urlString);
				} catch (Exception e) {
				}
				break;
			}
		}
	};

	private OnClickListener delButtonClickListener = new OnClickListener() {

		public void onClick(View v) {
			// Deletes one character before the cursor. With the cursor at 4, the range 3..4 is
			// removed; at 0 nothing happens. With a range selected, only the character before its
			// start is removed.
			if (mFromEditText.getSelectionStart() > 0)
				mFromEditText.getText().delete(
						mFromEditText.getSelectionStart() - 1,
						mFromEditText.getSelectionStart());
		}
	};

	private OnClickListener btnExampleNavOnClickListener = new OnClickListener() {

		public void onClick(View view) {
			switch (view.getId()) {
			case R.id.btnPrev:
				if (indexExample > 0) {
					indexExample--;
					fillExampleTextView();
				}
				break;
			case R.id.btnNext:
				// Stops at the last example, so with five examples the index never goes past 4.
				if (indexExample < exampleList.size() - 1) {
					indexExample++;
					fillExampleTextView();
				}
				break;
			}
		}
	};

	private void testJsonString() {

	}

	private Button mLatestButton;

	private Handler mHandler = new Handler();
	private boolean mDoTranslate = true;

	protected OnClickListener btnJapanClickListener = new OnClickListener() {
		public void onClick(View v) {

			// Key buttons show their character as text, and that text is inserted at the cursor. A
			// "-" key is a blank slot in the grid and inserts nothing.
			if (v instanceof Button) {
				Button b = (Button) v;
				String s = b.getText().toString();
				if (!s.equals("-"))
					mFromEditText.getText().insert(
							mFromEditText.getSelectionStart(), s);

			}

		}
	};

	/**
	 * Hides both keyboard frames and the system soft keyboard together.
	 */
	OnClickListener btnBackGroundClickListener = new OnClickListener() {
		public void onClick(View v) {
			frmJapanIM1.setVisibility(View.INVISIBLE);
			frmJapanIM2.setVisibility(View.INVISIBLE);
			hideVirtualKeyboard();
		}
	};

	/**
	 * Shows the current example as HTML, with a page label. Index 2 in a list of 5 gives "3/5". It
	 * does nothing when the list is null or empty.
	 */
	private void fillExampleTextView() {
		if (exampleList != null && exampleList.size() > 0) {

			Example example = exampleList.get(indexExample);
			tvExample.setText(Html.fromHtml(example.toString()));
			tvPageNo.setText(new StringBuilder().append(indexExample + 1)
					.append("/").append(exampleList.size()).toString());
		}
	}

	/**
	 * Rows are laid out horizontally at full width, so the keys of a row sit side by side.
	 */
	private void setLayoutStyle(LinearLayout childLayout) {
		childLayout.setOrientation(LinearLayout.HORIZONTAL);
		childLayout.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	private void setButtonStyle(Button button) {
		button.setGravity(Gravity.CENTER);

		// Full width with weight 1 on every button splits a row evenly, so each of five keys gets
		// a fifth of the width.
		android.widget.LinearLayout.LayoutParams params = new android.widget.LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		params.weight = 1;

		button.setLayoutParams(params);
		button.setTextSize(18);
		button.setPadding(0, 0, 0, 0);
		// Both minimum-height setters are needed; the next line covers the view-level minimum.
		button.setMinHeight(30);
		// The theme's button style sets a taller minimum height on the view itself.
		button.setMinimumHeight(30);
		button.setTextColor(Color.WHITE);
	}

	private void initIMKeyBoard() {

		// Ten rows of five characters each, where "-" fills an empty slot. The loops below index j
		// from 0 to 4, so every row must split into exactly five entries.
		String[][] pingjia = new String[10][5];
		pingjia[0] = "\u3042 \u3044 \u3046 \u3048 \u304a".split(" ");
		pingjia[1] = "\u304b \u304d \u304f \u3051 \u3053".split(" ");
		pingjia[2] = "\u3055 \u3057 \u3059 \u305b \u305d".split(" ");
		pingjia[3] = "\u305f \u3061 \u3064 \u3066 \u3068".split(" ");
		pingjia[4] = "\u306a \u306b \u306c \u306d \u306e".split(" ");
		pingjia[5] = "\u306f \u3072 \u3075 \u3078 \u307b".split(" ");
		pingjia[6] = "\u307e \u307f \u3080 \u3081 \u3082".split(" ");
		pingjia[7] = "\u3084 - \u3086 - \u3088".split(" ");
		pingjia[8] = "\u3089 \u308a \u308b \u308c \u308d".split(" ");
		pingjia[9] = "\u308f - \u3092 - \u3093".split(" ");
		// Five further rows, appended after the main rows and drawn with a different background.
		String[][] pingjia2 = new String[5][5];

		pingjia2[0] = "\u304c \u304e \u3050 \u3052 \u3054".split(" ");
		pingjia2[1] = "\u3056 \u3058 \u305a \u305c \u305e".split(" ");
		pingjia2[2] = "\u3060 \u3062 \u3065 \u3067 \u3069".split(" ");
		pingjia2[3] = "\u3070 \u3073 \u3076 \u3079 \u307c".split(" ");
		pingjia2[4] = "\u3071 \u3074 \u3077 \u307a \u307d".split(" ");

		String[][] pianjia = new String[10][5];
		pianjia[0] = "\u30A2 \u30A4 \u30A6 \u30A8 \u30AA".split(" ");
		pianjia[1] = "\u30AB \u30AD \u30AF \u30B1 \u30B3".split(" ");
		pianjia[2] = "\u30B5 \u30B7 \u30B9 \u30BB \u30BD".split(" ");
		pianjia[3] = "\u30BF \u30C1 \u30C4 \u30C6 \u30C8".split(" ");
		pianjia[4] = "\u30CA \u30CB \u30CC \u30CD \u30CE".split(" ");
		pianjia[5] = "\u30CF \u30D2 \u30D5 \u30D8 \u30DB".split(" ");
		pianjia[6] = "\u30DE \u30DF \u30E0 \u30E1 \u30E2".split(" ");
		// String.split drops the trailing empty string produced by the final space, so this row
		// still has five entries.
		pianjia[7] = "\u30E4 - \u30E6 - \u30E8 ".split(" ");
		pianjia[8] = "\u30E9 \u30EA \u30EB \u30EC \u30ED".split(" ");
		pianjia[9] = "\u30EF - \u30F2 - \u30F3".split(" ");

		String[][] pianjia2 = new String[5][5];
		pianjia2[0] = "\u30AC \u30AE \u30B0 \u30B2 \u30B4".split(" ");
		pianjia2[1] = "\u30B6 \u30B8 \u30BA \u30BC \u30BE".split(" ");
		pianjia2[2] = "\u30C0 \u30C2 \u30C5 \u30C7 \u30C9".split(" ");
		pianjia2[3] = "\u30D0 \u30D3 \u30D6 \u30D9 \u30DC".split(" ");
		pianjia2[4] = "\u30D1 \u30D4 \u30D7 \u30DA \u30DD".split(" ");
		LinearLayout childLayout;
		LinearLayout childLayout2;

		// Builds two parallel rows per pass, one from pingjia and one from pianjia, so layouts 1/3
		// and 2/4 mirror each other. Rows 0 to 7 go into imLinearLayout1 and imLinearLayout3; rows
		// 8 and 9 go into imLinearLayout2 and imLinearLayout4.
		for (int i = 0; i <= 9; i++) {
			childLayout = new LinearLayout(getApplicationContext());
			childLayout2 = new LinearLayout(getApplicationContext());

			setLayoutStyle(childLayout);
			setLayoutStyle(childLayout2);

			for (int j = 0; j <= 4; j++) {
				Button button = new Button(getApplicationContext());
				Button button2 = new Button(getApplicationContext());

				button.setBackgroundResource(R.drawable.im_button);
				button2.setBackgroundResource(R.drawable.im_button);
				setButtonStyle(button);
				setButtonStyle(button2);

				button.setText(pingjia[i][j]);
				button2.setText(pianjia[i][j]);

				childLayout.addView(button);
				childLayout2.addView(button2);

				// One listener serves every key, because it reads the character back from the
				// button text.
				button.setOnClickListener(btnJapanClickListener);
				button2.setOnClickListener(btnJapanClickListener);
			}
			if (i <= 7) {
				imLinearLayout1.addView(childLayout);
				imLinearLayout3.addView(childLayout2);
			} else if (i > 7) {
				imLinearLayout2.addView(childLayout);
				imLinearLayout4.addView(childLayout2);
			}
		}

		// Runs after the first loop, so these five rows follow rows 8 and 9 in imLinearLayout2 and
		// imLinearLayout4.
		for (int i = 0; i <= pingjia2.length - 1; i++) {
			childLayout = new LinearLayout(getApplicationContext());
			childLayout2 = new LinearLayout(getApplicationContext());

			setLayoutStyle(childLayout);
			setLayoutStyle(childLayout2);

			for (int j = 0; j <= 4; j++) {
				Button button = new Button(getApplicationContext());
				Button button2 = new Button(getApplicationContext());

				button.setBackgroundResource(R.drawable.im_button2);
				button2.setBackgroundResource(R.drawable.im_button2);
				setButtonStyle(button);
				setButtonStyle(button2);

				button.setText(pingjia2[i][j]);
				button2.setText(pianjia2[i][j]);

				childLayout.addView(button);
				childLayout2.addView(button2);

				button.setOnClickListener(btnJapanClickListener);
				button2.setOnClickListener(btnJapanClickListener);
			}
			imLinearLayout2.addView(childLayout);
			imLinearLayout4.addView(childLayout2);

		}
		// Called last so the switch and backspace row ends up at the bottom of imLinearLayout2 and
		// imLinearLayout4.
		addFunctionButtons();
	}

	/**
	 * Builds one function row for each layout pair. Each row holds a switch key and a backspace
	 * key, and each is added after all character rows.
	 */
	private void addFunctionButtons() {
		LinearLayout functionLinearLayout = new LinearLayout(
				getApplicationContext());
		setLayoutStyle(functionLinearLayout);

		Button btnSwitch = new Button(getApplicationContext());
		Button btnDel = new Button(getApplicationContext());

		btnSwitch.setBackgroundResource(R.drawable.im_button3);
		btnDel.setBackgroundResource(R.drawable.im_button3);
		btnDel.setTextSize(12);
		setButtonStyle(btnSwitch);
		setButtonStyle(btnDel);

		btnDel.setText(getString(R.string.Backspace));
		btnSwitch.setText("あ／ア");

		functionLinearLayout.addView(btnSwitch);
		functionLinearLayout.addView(btnDel);
		btnSwitch.setOnClickListener(new OnClickListener() {

			// Acts only when frmJapanIM1 is showing: it hides that frame and shows frmJapanIM2.
			// btnSwitch2 below does the reverse.
			public void onClick(View v) {
				if (frmJapanIM1.getVisibility() == View.VISIBLE) {
					frmJapanIM1.setVisibility(View.INVISIBLE);
					frmJapanIM2.setVisibility(View.VISIBLE);
				}
			}
		});

		LinearLayout functionLinearLayout2 = new LinearLayout(
				getApplicationContext());
		setLayoutStyle(functionLinearLayout2);
		Button btnSwitch2 = new Button(getApplicationContext());
		Button btnDel2 = new Button(getApplicationContext());

		btnSwitch2.setBackgroundResource(R.drawable.im_button3);
		btnDel2.setBackgroundResource(R.drawable.im_button3);

		setButtonStyle(btnDel2);
		setButtonStyle(btnSwitch2);

		btnSwitch2.setText("あ／ア");
		btnDel2.setText(getString(R.string.Backspace));

		functionLinearLayout2.addView(btnSwitch2);
		functionLinearLayout2.addView(btnDel2);

		btnSwitch2.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (frmJapanIM2.getVisibility() == View.VISIBLE) {
					frmJapanIM2.setVisibility(View.INVISIBLE);
					frmJapanIM1.setVisibility(View.VISIBLE);
				}
			}
		});

		// Both backspace keys share one listener, so they delete the same way whichever frame is
		// showing.
		btnDel.setOnClickListener(delButtonClickListener);
		btnDel2.setOnClickListener(delButtonClickListener);

		imLinearLayout2.addView(functionLinearLayout);
		imLinearLayout4.addView(functionLinearLayout2);

	}

	/**
	 * Called when the activity is first created.
	 */
	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		// The layout must be inflated before any findViewById call below, or those calls return
		// null.
		setContentView(R.layout.main);
		currentContext = getApplicationContext();

		initAdLayout();
		setFootButtonClickListener(1);

		mFromEditText = (EditText) findViewById(R.id.input);
		mFromButton = (Button) findViewById(R.id.from);
		mToButton = (Button) findViewById(R.id.to);
		mTranslateButton = (Button) findViewById(R.id.button_translate);
		mSwapButton = (Button) findViewById(R.id.button_swap);
		mProgressBar = (ProgressBar) findViewById(R.id.progress_bar);
		mTextTo = (TextView) findViewById(R.id.text_to);
		mTranslitWord = (TextView) findViewById(R.id.translit_word);

		mDictWord = (TextView) findViewById(R.id.dict_word);
		mTextDict = (TextView) findViewById(R.id.text_dict);
		mPanelDict = (LinearLayout) findViewById(R.id.panel_dict);
		mScrollView = (ScrollView) findViewById(R.id.scroll_view);

		btnBackGround = (Button) findViewById(R.id.btnBackGround);
		btnBackGround.setOnClickListener(btnBackGroundClickListener);

		btn_translate_tts_speak = (CheckBox) findViewById(R.id.btn_translate_tts_speak);
		btn_dict_tts_speak = (CheckBox) findViewById(R.id.btn_dict_tts_speak);
		btn_translate_tts_speak.setOnClickListener(btnSpeakOnClickListner);
		btn_dict_tts_speak.setOnClickListener(btnSpeakOnClickListner);

		btnClearInput = (ImageView) findViewById(R.id.btn_clear_input);
		btnKeyboard = (Button) findViewById(R.id.btnKeyboard);
		btnKeyboard.setOnClickListener(this);

		btnClearInput.setOnClickListener(this);
		btnStar = (CheckBox) findViewById(R.id.btn_star);

		translate_tts_loading = (ProgressBar) findViewById(R.id.translate_tts_loading);
		dict_tts_loading = (ProgressBar) findViewById(R.id.dict_tts_loading);

		btnStar.setOnClickListener(this);

		frmJapanIM1 = (LinearLayout) findViewById(R.id.frmJapanIM);
		frmJapanIM2 = (LinearLayout) findViewById(R.id.frmJapanIM2);

		imLinearLayout1 = (LinearLayout) findViewById(R.id.imLinearLayout1);
		imLinearLayout2 = (LinearLayout) findViewById(R.id.imLinearLayout2);
		imLinearLayout3 = (LinearLayout) findViewById(R.id.imLinearLayout3);
		imLinearLayout4 = (LinearLayout) findViewById(R.id.imLinearLayout4);
		layoutExample = (RelativeLayout) findViewById(R.id.layoutExample);
		btnPrev = (ImageButton) findViewById(R.id.btnPrev);
		btnNext = (ImageButton) findViewById(R.id.btnNext);
		tvExample = (TextView) findViewById(R.id.tvExample);
		tvPageNo = (TextView) findViewById(R.id.tvPageNo);

		btnExample = (ImageButton) findViewById(R.id.btnExample);

		mFromButton.setOnClickListener(mClickListener);
		mToButton.setOnClickListener(mClickListener);
		mTranslateButton.setOnClickListener(this);
		mSwapButton.setOnClickListener(this);

		mFromEditText.setOnFocusChangeListener(new OnFocusChangeListener() {

			// Runs on focus loss as well as gain, selecting the whole input each time.
			public void onFocusChange(View v, boolean hasFocus) {
				mFromEditText.setSelection(0, mFromEditText.getText().length());
			}
		});

		mFromEditText.setOnTouchListener(new android.view.View.OnTouchListener() {

			// Hides both keyboard frames and returns false, so the EditText still handles the
			// touch itself for the cursor and soft keyboard.
			public boolean onTouch(View v, MotionEvent event) {

				frmJapanIM1.setVisibility(View.INVISIBLE);
				frmJapanIM2.setVisibility(View.INVISIBLE);
				return false;
			}
		});

		mFromEditText.selectAll();

		// Must follow the imLinearLayout lookups, because the keyboard rows are added into those
		// layouts.
		initIMKeyBoard();
		// The handler must exist before any TranslateTask or SpeechTask can post to it.
		initSoundMessageHandler();

		btnExample.setOnClickListener(new OnClickListener() {

			public void onClick(View view) {

				mProgressBar.setVisibility(View.VISIBLE);
				mProgressBar.setIndeterminate(true);

				// The spinner stays indeterminate until exampleHandler gets EXAMPLE_COMPLETE.
				new ExampleTask().execute();
			}
		});

		// Created on the UI thread, so handleMessage runs there even though ExampleTask posts from
		// a background thread. Only EXAMPLE_COMPLETE is acted on.
		exampleHandler = new Handler() {
			public void handleMessage(Message msg) {
				if (msg.obj.equals(EXAMPLE_COMPLETE)) {

					mProgressBar.setVisibility(View.GONE);
					mProgressBar.setIndeterminate(false);

					if (exampleList != null && exampleList.size() != 0) {
						layoutExample.setVisibility(View.VISIBLE);
						// A new list starts at its first example.
						indexExample = 0;
						fillExampleTextView();
					} else {
						// A null or empty result gives a toast and hides the example pager.
						Toast.makeText(MainActivity.this,
								getString(R.string.example_error),
								Toast.LENGTH_SHORT).show();
						layoutExample.setVisibility(View.GONE);
					}
				}
			}

		};

		btnNext.setOnClickListener(btnExampleNavOnClickListener);
		btnPrev.setOnClickListener(btnExampleNavOnClickListener);
		layoutExample.setVisibility(View.GONE);
		mTextTo.setOnClickListener(new OnClickListener() {

			public void onClick(View view) {
				// Tapping the translation copies its text to the clipboard.
				ClipboardManager clip = (ClipboardManager) MainActivity.this
						.getSystemService(CLIPBOARD_SERVICE);
				clip.setText(mTextTo.getText());
				Toast.makeText(MainActivity.this,
						"the text has been copied to clipboard.",
						Toast.LENGTH_SHORT).show();
			}
		});
	}

	private void initSoundMessageHandler() {
		// Built on the UI thread, so its views can be changed directly. TranslateTask and
		// SpeechTask report here by putting a string constant in msg.obj, and equals picks the
		// branch.
		soundMessageHandler = new Handler() {
			public void handleMessage(Message msg) {
				if (msg.obj.equals(SOUND_DOWNLOAD_COMPLETE)) {

					// Success and failure both restore the speak buttons, so a spinner never stays
					// stuck.
					showSoundButton();

				} else if (msg.obj.equals(SOUND_DOWNLOAD_ERROR)) {
					showSoundButton();
				} else if (msg.obj.equals(SEARCH_COMPLETE)) {
					mProgressBar.setVisibility(View.INVISIBLE);
					Toast.makeText(getApplicationContext(),
							getString(R.string.found_translation),
							Toast.LENGTH_SHORT).show();
					// Renders the JSON that TranslateTask stored just before posting, then records
					// it in history with the current language pair.
					setOutputText(currentJsonString);
					History.addHistoryRecord(MainActivity.this,
							(Languages.Language) mFromButton.getTag(),
							(Languages.Language) mToButton.getTag(),
							currentJsonString);
				} else if (msg.obj.equals(SEARCH_UNCOMPLETE)) {
					// On failure the progress bar is hidden and the earlier output stays on
					// screen.
					mProgressBar.setVisibility(View.INVISIBLE);
					Toast.makeText(getApplicationContext(),
							getString(R.string.translation_failed),
							Toast.LENGTH_SHORT).show();
				}

			}
		};
	}

	Handler soundMessageHandler;

	/**
	 * Restores both speak checkboxes and hides both spinners, whichever one started playback.
	 */
	private void showSoundButton() {
		btn_dict_tts_speak.setVisibility(View.VISIBLE);
		dict_tts_loading.setVisibility(View.GONE);

		btn_translate_tts_speak.setVisibility(View.VISIBLE);
		translate_tts_loading.setVisibility(View.GONE);
	}

	/**
	 * Any view attached to the window can supply the token; mFromButton is used here.
	 */
	private void hideVirtualKeyboard() {
		InputMethodManager imm = (InputMethodManager) btnBackGround
				.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(mFromButton.getWindowToken(),
				InputMethodManager.HIDE_NOT_ALWAYS);
	}

	/**
	 * Chooses the parser in setOutputText: 0 uses convertJsonStringToTranslateResult, any other
	 * value uses the V2 converter.
	 */
	private int TRANSLATE_TYPE = 0;

	public void onClick(View view) {
		if (view == mTranslateButton) {
			maybeTranslate();
		} else if (view == mSwapButton) {
			// Both tags are read before either button changes, so the swap uses the old pair. The
			// translation becomes the new input.
			Object newFrom = mToButton.getTag();
			Object newTo = mFromButton.getTag();

			mFromEditText.setText(mTextTo.getText().toString());

			// The source is set without translating and the target with translate=true. This way
			// one translation runs, only after both sides are swapped, and only if mDoTranslate is
			// set and the input is non-empty.
			setNewLanguage((Languages.Language) newFrom, true, false);
			setNewLanguage((Languages.Language) newTo, false, true);

			mFromEditText.requestFocus();

			Toast.makeText(getApplicationContext(),
					getString(R.string.languages_swapped), Toast.LENGTH_SHORT).show();
		} else if (view == btnClearInput) {

			// Clears only the input; the last translation stays visible.
			mFromEditText.setText("");
		}

		else if (view == btnKeyboard) {

			hideVirtualKeyboard();

			// Toggles only frmJapanIM1; frmJapanIM2 is reached through its switch key.
			if (frmJapanIM1.getVisibility() == View.VISIBLE)
				frmJapanIM1.setVisibility(View.INVISIBLE);
			else
				frmJapanIM1.setVisibility(View.VISIBLE);

		}

		else if (view == btnStar) {
			saveStar();

		}
	}

	public void setNewLanguage(Languages.Language language, boolean fromOrTo,
			boolean translate) {

		// True selects the source button and false the target button.
		updateButton(fromOrTo ? mFromButton : mToButton, language, translate);
	}

	@Override
	public void onResume() {
		super.onResume();

		SharedPreferences prefs = getPrefs(this);
		// 預設啟動後不自行去執行翻譯
		mDoTranslate = false;

		// The star is unchecked on every resume, whatever was favoured before.
		btnStar.setChecked(false);

		btn_translate_tts_speak.setVisibility(View.VISIBLE);
		translate_tts_loading.setVisibility(View.GONE);

		Languages.Language from;
		Languages.Language to;

		{
			// Reads the saved short names, or the defaults, and maps them back to languages.
			from = Languages.Language.findLanguageByShortName(prefs.getString(
					"from", DEFAULT_FROM));
			updateButton(mFromButton, from, false);

			to = Languages.Language.findLanguageByShortName(prefs.getString(
					"to", DEFAULT_TO));
			// Although translate is true, mDoTranslate is false at this point, so no request is
			// sent. The saved JSON is shown instead.
			updateButton(mToButton, to, true);
		}
		// Gives "" when nothing is saved. setOutputText swallows any exception, so an empty or
		// unparsable value simply stops rendering.
		String jsonString = prefs.getString("json-string", "");
		currentJsonString = jsonString;
		setOutputText(jsonString);
		// Turned back on after the restore, so later language changes do trigger a translation.
		mDoTranslate = true;
	}

	/**
	 * Writes all five keys at once. commit writes synchronously and its boolean result is ignored.
	 * onResume reads back "from", "to" and "json-string".
	 */
	static void savePreferences(SharedPreferences.Editor editor, String from,
			String to, String input, String outout, String jsonString) {
		editor.putString("from", from);
		editor.putString("to", to);
		editor.putString("input", input);
		editor.putString("output", outout);
		editor.putString("json-string", jsonString);
		editor.commit();
	}

	static SharedPreferences getPrefs(Context context) {
		// Every caller shares one preferences file named by TAG, in private mode.
		return context.getSharedPreferences(TAG, MODE_PRIVATE);
	}

	/**
	 * Parses the JSON and fills the views. The first sentence sets the translation, replaces the
	 * input with its original text, and shows or hides the transliteration. Each dict entry adds
	 * "pos\nterms\n" to the dictionary text. Any exception ends rendering at the step it hits.
	 */
	private void setOutputText(String jsonString) {

		Log.v("TRANSLATE", jsonString);

		try {
			TranslateResult translateResult = null;

			if (TRANSLATE_TYPE == 0)
				translateResult = convertJsonStringToTranslateResult(jsonString);
			else
				translateResult = convertJsonStringToTranslateResultV2(jsonString);

			if (translateResult != null) {
				mScrollView.setVisibility(View.VISIBLE);
			}
			Sentence sentence = null;
			// Dereferences translateResult directly; a null result throws here and lands in the
			// catch below.
			if (translateResult.sentences.size() > 0) {
				sentence = translateResult.sentences.get(0);
				mTextTo.setText(sentence.trans);
				mFromEditText.setText(sentence.orig);
				if (sentence.translit != null) {
					mTranslitWord.setVisibility(View.VISIBLE);
					mTranslitWord.setText(sentence.translit);
				} else {
					mTranslitWord.setVisibility(View.GONE);
					mTranslitWord.setText("");
				}
			}
			if (translateResult.dicts.size() > 0) {
				mPanelDict.setVisibility(View.VISIBLE);

				// The dictionary heading repeats the first sentence's original text; with no
				// sentence it keeps its earlier value.
				if (sentence != null)
					mDictWord.setText(sentence.orig);
				StringBuilder dictBuilder = new StringBuilder();

				for (Dict d : translateResult.dicts) {
					dictBuilder.append(d.pos).append("\n");
					dictBuilder.append(d.terms).append("\n");

				}

				mTextDict.setText(dictBuilder.toString());
			} else {
				mPanelDict.setVisibility(View.GONE);
			}

			// Relation words replace the dictionary text and show the panel even without dict
			// entries. For example, ["a","b"] becomes "a,b," with a trailing comma.
			if (translateResult.relationWords.size() > 0) {
				mPanelDict.setVisibility(View.VISIBLE);

				StringBuilder relateBuilder = new StringBuilder();
				for (String s : translateResult.relationWords) {
					relateBuilder.append(s).append(",");
				}
				mTextDict.setText(relateBuilder.toString());
			}

		} catch (Exception ex) {
			return;
		}
	}

	private void updateButton(Button button, Languages.Language language,
			boolean translate) {
		// Configures the button for the language first, then translates if asked, so the new pair
		// is in place when the request is made.
		language.configureButton(this, button);
		if (translate) {
			maybeTranslate();
		}
	}

	private void maybeTranslate() {
		// Skips the request while onResume restores state (mDoTranslate false) and when the input
		// is empty. The scroll view stays hidden until setOutputText shows a result.
		if (mDoTranslate && !TextUtils.isEmpty(mFromEditText.getText())) {
			mScrollView.setVisibility(View.GONE);
			doTranslate();
		}
	}

	/**
	 * Call this when we need to retrieve a translation. The retrieval will
	 * happen asynchronously, and the mProgressBar will display until the reply
	 * has been received.
	 */
	private void doTranslate() {

		Toast.makeText(getApplicationContext(),
				getString(R.string.retrieving_translation), Toast.LENGTH_SHORT).show();

		// Shows the speak buttons again in case an earlier playback left them hidden.
		btn_dict_tts_speak.setVisibility(View.VISIBLE);
		btn_translate_tts_speak.setVisibility(View.VISIBLE);

		mProgressBar.setVisibility(View.VISIBLE);

		layoutExample.setVisibility(View.GONE);

		// TranslateTask reads the language tags and the input when it runs, so those values are
		// taken at that moment.
		new TranslateTask().execute();

	}

	public void selectRandomWord() {

	}

	@Override
	public void onPause() {
		super.onPause();

		SharedPreferences.Editor edit = getPrefs(this).edit();
		// Stores short names, which onResume maps back with findLanguageByShortName.
		String f = ((Languages.Language) mFromButton.getTag()).getShortName();
		String t = ((Languages.Language) mToButton.getTag()).getShortName();
		String input = mFromEditText.getText().toString();
		String output = mTextTo.getText().toString();

		savePreferences(edit, f, t, input, output, this.currentJsonString);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Frees the last player that SpeechTask created, if any.
		if (mediaPlayer != null)
			mediaPlayer.release();
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// Only LANGUAGE_DIALOG_ID builds a dialog; any other id returns null. The platform creates
		// a dialog once per id and calls onPrepareDialog before every showing.
		Dialog dialog = null;
		if (id == LANGUAGE_DIALOG_ID) {
			dialog = new LanguageDialog(this);
		}
		return dialog;
	}

	/**
	 * @see android.app.Activity#onPrepareDialog(int, android.app.Dialog)
	 */
	@Override
	protected void onPrepareDialog(int id, Dialog d) {
		if (id == LANGUAGE_DIALOG_ID) {
			((LanguageDialog) d).setFrom(mLatestButton == mFromButton);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Adds a single menu item; onOptionsItemSelected opens HistoryActivity for whichever item
		// is chosen.
		menu.add(R.string.show_history);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		Intent intent = new Intent();
		intent.setClass(this, HistoryActivity.class);
		startActivity(intent);
		return true;
	}

	private void saveStar() {
		Languages.Language from = (Languages.Language) mFromButton.getTag();
		Languages.Language to = (Languages.Language) mToButton.getTag();
		// Saves the raw JSON of the last translation with the current pair, not the text on
		// screen.
		Favorite.addFavorRecord(this, from, to, currentJsonString);

	}

	/**
	 * Fetches a translation off the UI thread and reports only through soundMessageHandler. A
	 * non-null result is stored in currentJsonString before SEARCH_COMPLETE is posted, so the
	 * handler renders it. A null result or any exception posts SEARCH_UNCOMPLETE.
	 */
	private class TranslateTask extends AsyncTask<String, String, String> {

		@Override
		protected String doInBackground(String... params) {

			String result = "";
			try {
				Languages.Language from = (Languages.Language) mFromButton
						.getTag();
				Languages.Language to = (Languages.Language) mToButton.getTag();

				String fromShortName = from.getShortName();
				String toShortName = to.getShortName();
				String input = mFromEditText.getText().toString();

				result = translator.translate(input, fromShortName,
						toShortName);

				Log.v("TRANSLATE", result);

				if (result == null) {
					// A null result is turned into an exception so it reaches the same failure
					// message as a thrown error.
					throw new Exception(getString(R.string.translation_failed));
				} else {
					Message msg = Message.obtain();
					msg.obj = SEARCH_COMPLETE;
					currentJsonString = result;
					soundMessageHandler.sendMessage(msg);
				}
			} catch (Exception e) {

				Message msg = Message.obtain();
				msg.obj = SEARCH_UNCOMPLETE;
				soundMessageHandler.sendMessage(msg);

			}
			// The returned value is not used by any onPostExecute; results travel only by message.
			return result;

		}
	}

	private class SpeechTask extends AsyncTask<String, String, String> {
		protected String doInBackground(String... params) {

			// prepare blocks while the audio is fetched, so playback is set up on the background
			// thread. Every failure is reported as SOUND_DOWNLOAD_ERROR. The player of an earlier
			// press is released before a new one takes its place.
			if (mediaPlayer != null)
				mediaPlayer.release();
			// The new player is kept in the field so a later press or onDestroy can release it.
			mediaPlayer = new MediaPlayer();

			try {
				mediaPlayer.setDataSource(params[0]);
				mediaPlayer.prepare();
				// start returns at once, so the completion message is posted while playback is
				// still running.
				mediaPlayer.start();

				Message msg = Message.obtain();
				msg.obj = SOUND_DOWNLOAD_COMPLETE;
				soundMessageHandler.sendMessage(msg);

			} catch (Exception ex) {
				Message msg = Message.obtain();
				msg.obj = SOUND_DOWNLOAD_ERROR;
				soundMessageHandler.sendMessage(msg);

			}

			return null;
		}
	}

	/**
	 * Fetches example sentences for the current input and its translation, using the current
	 * language pair. The list is stored in exampleList and EXAMPLE_COMPLETE is then posted; the
	 * handler decides whether the list is usable.
	 */
	private class ExampleTask extends AsyncTask<String, String, String> {

		@Override
		protected String doInBackground(String... params) {

			Languages.Language from = (Languages.Language) mFromButton.getTag();
			Languages.Language to = (Languages.Language) mToButton.getTag();

			String fromShortName = from.getShortName();
			String toShortName = to.getShortName();
			String q = mFromEditText.getText().toString();
			String trans = mTextTo.getText().toString();

			// The list is assigned before the message is sent, so the handler reads the new list.
			ExampleService exampleService = new ExampleService();
			exampleList = exampleService.getExampleAPI(q, fromShortName,
					toShortName, trans);

			Message msg = Message.obtain();
			msg.obj = EXAMPLE_COMPLETE;
			exampleHandler.sendMessage(msg);
			return null;
		}

	}
}
