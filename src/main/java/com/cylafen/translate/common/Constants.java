/*
 * Shared string constants: the UTF-8 encoding name, a log tag, and an application ID and API key.
 */
package com.cylafen.translate.common;

public class Constants {
    public static final String ENCODING = "UTF-8";
    public static final String TAG = "TRANSLATE";
    public static final String AIRPUSH_APP_ID = "YOUR_AIRPUSH_APP_ID";
    public static final String AIRPUSH_API_KEY = "YOUR_AIRPUSH_API_KEY";
}
