/*
 * Fetches usage examples for a query from the Google Translate examples endpoint and turns the
 * JSON reply into Example objects. getExampleAPI builds the request URL, opens an HTTP GET
 * connection, hands the response stream to the inherited toString helper, parses that text as a
 * three-level nested JSON array, and collects every innermost entry. Any exception is printed and
 * swallowed, so callers receive whatever was collected before the failure, possibly an empty list.
 */
package com.cylafen.translate.common;

import android.util.Log;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class ExampleService extends TranslateBase {
    private static String UTF8 = "UTF-8";

    /**
     * Placeholders in order: sl, tl, the URL-encoded query, and the URL-encoded utrans value.
     */
    private static String EXAMPLE_API_URL = "http://translate.google.com/translate_a/ex?sl=%s&tl=%s&q=%s&utrans=%s";

    public List<Example> getExampleAPI(String q, String sl, String tl, String utans) {
        List<Example> exampleList = new ArrayList<Example>();
        try {
            // Only q and utans are URL-encoded; sl and tl are inserted as given, so they must
            // already be URL-safe.
            String requestURL = String.format(EXAMPLE_API_URL, sl, tl, URLEncoder.encode(q, UTF8), URLEncoder.encode(utans, UTF8));

            HttpURLConnection uc = (HttpURLConnection) new URL(requestURL).openConnection();
            uc.setReadTimeout(5000);
            uc.setDoInput(true);
            uc.setDoOutput(false);

            try {
                String result = toString(uc.getInputStream());
                JSONArray exampleArray = new JSONArray(result);
                // Only a top-level array of exactly two elements is walked; any other length
                // yields no examples, though the length is still logged.
                if (exampleArray != null && exampleArray.length() == 2) {
                    for (int i = 0; i < exampleArray.length(); i++) {
                        JSONArray earr1 = exampleArray.getJSONArray(i);
                        for (int j = 0; j < earr1.length(); j++) {
                            JSONArray earr2 = earr1.getJSONArray(j);
                            for (int k = 0; k < earr2.length(); k++) {
                                // Each entry is [sentence, host, url, translate]
                                JSONArray earr3 = earr2.getJSONArray(k);
                                Example example = new Example();
                                example.sentence = earr3.getString(0);
                                example.host = earr3.getString(1);
                                example.url = earr3.getString(2);
                                example.translate = earr3.getString(3);
                                exampleList.add(example);
                            }
                        }
                    }
                }
                Log.v(Constants.TAG, exampleArray.length() + "");
            } finally {
                uc.getInputStream().close();
                if(uc.getErrorStream() != null) {
                    uc.getErrorStream().close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return exampleList;
    }
}
