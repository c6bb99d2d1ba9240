/*
 * Builds the request URL from the language codes and the encoded text, then fetches it through
 * TranslateBase.getJsonString. An empty body is rejected, so callers get either a non-empty reply
 * or an exception.
 */
package com.cylafen.enja;

import com.cylafen.translate.common.Constants;
import com.cylafen.translate.common.TranslateBase;

import java.net.URLEncoder;

/**
 * Translates through Google's translate service. The reply is the object format that
 * BaseActivity.convertJsonStringToTranslateResult reads.
 */
public class Translate extends TranslateBase implements ITranslate {

    /**
     * Placeholders fill in order sl, tl, q; only q gets URL-encoded.
     */
    private static String TRANSLATE_API_URL = "http://translate.google.com/translate_a/t?client=p&sl=%s&tl=%s&q=%s";

    public String translate(String text, String from, String to) throws Exception {
        // from and to go in unencoded, so they must already be URL-safe codes such as "en".
        String result = getJsonString(String.format(TRANSLATE_API_URL, from, to,
                URLEncoder.encode(text, Constants.ENCODING)));
        // A request can succeed yet return no body; throwing here gives callers a single failure
        // path.
        if (result.length() == 0) {
            throw new Exception("Empty reply");
        }
        return result;
    }
}
