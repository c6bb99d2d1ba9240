/*
 * Fetches a URL with a plain GET and decodes the whole body as text in Constants.ENCODING.
 */
package com.cylafen.translate.common;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Base of the web-service clients: reads replies as Constants.ENCODING text.
 */
public class TranslateBase {

    /**
     * Reads the whole stream. The caller closes it.
     */
    public static String toString(InputStream inputStream) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Bytes are collected before decoding, so a multi-byte character split across two reads
        // still decodes whole.
        byte[] buffer = new byte[4096];
        int n;
        while ((n = inputStream.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toString(Constants.ENCODING);
    }

    /**
     * GETs the URL and returns the body. A failed request or an error status throws.
     */
    public static String getJsonString(String url) throws IOException {
        // try-with-resources closes the stream even when reading throws.
        try (InputStream in = new URL(url).openConnection().getInputStream()) {
            return toString(in);
        }
    }
}
