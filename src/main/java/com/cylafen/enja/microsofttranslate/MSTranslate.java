/*
 * Builds Microsoft Translator AJAX query URLs from the app id, the language codes and the
 * URL-encoded text, then fetches the response through getJsonString. translate delegates to
 * translateSimple, which passes request failures on to the caller, while getTranslations and
 * translateArray swallow failures and return an empty string. doTextToSpeech downloads spoken
 * audio from the Speak endpoint and prepares an AudioTrack stream, keeping the bytes and the track
 * in instance fields. Each query helper rejects empty text before any request is made.
 */
package com.cylafen.enja.microsofttranslate;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.text.TextUtils;
import android.util.Log;

import com.cylafen.enja.ITranslate;
import com.cylafen.translate.common.Constants;
import com.cylafen.translate.common.TranslateBase;

import java.io.ByteArrayOutputStream;
import java.net.URI;
import java.net.URLEncoder;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class MSTranslate extends TranslateBase implements ITranslate {

	/**
	 * Used in every request URL; each log line replaces it with "***" before the URL is written
	 * out.
	 */
	private static String bingKey = "YOUR_BING_APP_ID";
	private static final String URL_TRANSLATE_AJAX = "http://api.microsofttranslator.com/V2/Ajax.svc/Translate";
	private static final String URL_GET_TRANSLATIONS_AJAX = "http://api.microsofttranslator.com/V2/Ajax.svc/GetTranslations";
	/**
	 * Holds the same endpoint string as URL_TRANSLATE_AJAX, which translateArray uses when it
	 * builds its URL.
	 */
	private static final String URL_TRANSLATE_ARRYA_AJAX = "http://api.microsofttranslator.com/V2/Ajax.svc/Translate";

	/**
	 * Set only by doTextToSpeech after an HTTP 200 reply; it stays null until then.
	 */
	AudioTrack audioTrack;
	byte[] byteData;

	/**
	 * Call Bing Translate Web API
	 */
	@Override
	public String translate(String word, String fromLang, String toLang)
			throws Exception {

		// Request failures propagate from here instead of being turned into an empty result.
		return translateSimple(word, fromLang, toLang);
	}

	private static String getTranslations(String text, String from, String to) {
		// TextUtils.isEmpty is true for both null and "", so neither reaches the network.
		if (TextUtils.isEmpty(text)) {
			throw new IllegalArgumentException(
					"No translation for empty string");
		}

		String s = URL_GET_TRANSLATIONS_AJAX + "?appId=" + bingKey + "&from="
				+ from + "&to=" + to + "&text=" + URLEncoder.encode(text)
				+ "&maxTranslations=5options=";
		Log.v("TRANSLATE", s.replace(bingKey, "***"));

		String result = "";
		try {
			// Any exception is dropped, so the caller gets "" and cannot tell a failed request
			// from an empty reply.
			result = getJsonString(s);
		} catch (Exception e) {

		}
		return result;
	}

	private static String translateArray(String text, String from, String to) {
		if (TextUtils.isEmpty(text)) {
			throw new IllegalArgumentException(
					"No translation for empty string");
		}

		// The text goes into a one-element JSON-style array, so "cat" is sent as texts=["cat"],
		// with the text URL-encoded inside the quotes.
		String s = URL_TRANSLATE_AJAX + "?appId=" + bingKey + "&from=" + from
				+ "&to=" + to + "&texts=[\"" + URLEncoder.encode(text) + "\"]";
		Log.v("TRANSLATE", s.replace(bingKey, "***"));

		String result = "";
		try {
			result = getJsonString(s);
		} catch (Exception e) {

		}
		return result;
	}

	private static String translateSimple(String text, String from, String to)
			throws Exception {
		if (TextUtils.isEmpty(text)) {
			throw new IllegalArgumentException(
					"No translation for empty string");
		}

		// The text is encoded with Constants.ENCODING here, not with the single-argument encode
		// the other helpers use.
		String s = URL_TRANSLATE_AJAX + "?appId=" + bingKey + "&from=" + from
				+ "&to=" + to + "&text=" + URLEncoder.encode(text, Constants.ENCODING);
		Log.v("TRANSLATE", s.replace(bingKey, "***"));

		// A failed request is passed on to the caller rather than returned as "".
		return getJsonString(s);
	}

	private void doTextToSpeech(String text) {

	
		int bufSize;

		try {
			// Speak it
			String encodedText = URLEncoder.encode(text);

			// The language parameter is fixed, so speech is requested in the same language
			// whatever text is passed.
			String ttsUrl = "http://api.microsofttranslator.com/v2/Http.svc/Speak?appId="
					+ bingKey
					+ "&text="
					+ encodedText
					+ "&language=zh-CHS";
			
			
			URI url = new URI(ttsUrl);

			HttpClient client = new DefaultHttpClient();
			// Create the request to the translation service
			HttpGet request = new HttpGet(url);
			// Send request and receive response
           		
			HttpResponse response = client.execute(request);
			StatusLine statusLine = response.getStatusLine();
			// Other status codes fall through and leave byteData and audioTrack unchanged.
			if (statusLine.getStatusCode() == HttpStatus.SC_OK) {
				// Read the audio data from the response
				ByteArrayOutputStream output = new ByteArrayOutputStream();
				response.getEntity().writeTo(output);
				output.close();
				 
				byteData = output.toByteArray();
			
				// This is the minimum buffer for 8000 Hz, mono, 8-bit PCM, and the stream-mode
				// track is created with exactly that size.
				bufSize =  AudioTrack.getMinBufferSize(8000,				
							AudioFormat.CHANNEL_CONFIGURATION_MONO,
							AudioFormat.ENCODING_PCM_8BIT);
				audioTrack = new AudioTrack(				
						AudioManager.STREAM_VOICE_CALL,
						8000,
						AudioFormat.CHANNEL_CONFIGURATION_MONO,
						AudioFormat.ENCODING_PCM_8BIT,
						bufSize,
						AudioTrack.MODE_STREAM);
				
			}
		} catch (Exception e) {
			
		}

	}

}
