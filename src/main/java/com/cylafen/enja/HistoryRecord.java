/*
 * Holds one saved translation: source and target language, JSON content, timestamp and preference
 * key. Its text form puts "@" between the fields. encode writes from, to, content, when and key in
 * that order, and decode reverses it. Equality and hashing use only the two languages and the
 * content, so two saves of the same translation at different times compare equal.
 */
package com.cylafen.enja;

import android.text.TextUtils;

import java.util.Arrays;

public class HistoryRecord {
	
    private static final String SEPARATOR = "@";
    public Languages.Language from;
    public Languages.Language to;
    public String content;
    public long when;
    public String key;

    public HistoryRecord(Languages.Language from, Languages.Language to, String content, long when,String key) {
        this.from = from;
        this.to = to;
        this.content = content;
        this.when = when;
        this.key = key;
    }
    /**
     * Leaves key null, so encode writes the text null in its place unless key is assigned first,
     * as addRecord does.
     */
    public HistoryRecord(Languages.Language from, Languages.Language to, String content, long when) {
        this.from = from;
        this.to = to;
        this.content = content;
        this.when = when;
     
    }

    @Override
    public boolean equals(Object object) {
        boolean result = false;
        if (object != null) {
            if (object == this) {
                result = true;
            }
            else {
                try {
                	HistoryRecord other = (HistoryRecord) object;
                    // A non-HistoryRecord argument fails the cast, the exception is swallowed, and
                    // the result is false.
                    if (other.from.equals(from) && other.to.equals(to) && other.content.equals(content)) {
                        result = true;
                    }
                }
                catch (Exception ex) {
                    // do nothing
                }
            }
        }
        return result;
    }

    @Override
    public int hashCode() {
        return from.hashCode() ^ to.hashCode() ^ content.hashCode();
    }

    public String encode() {
        return new StringBuilder(from.name())
            .append(SEPARATOR).append(to.name())
            .append(SEPARATOR).append(content)
            .append(SEPARATOR).append(when)
            .append(SEPARATOR).append(key)
            .toString();
    }

    @Override public String toString() {
        return encode();
    }

    /**
     * Expects the enum names, the content and a number. The content may hold the separator too,
     * so it takes every part up to the number, which is the last part or, when a key follows it,
     * the one before; without a key the key is left empty.
     */
    public static HistoryRecord decode(String s) {
        int pos = 0;
        String[] parts = s.split(SEPARATOR);
        // The last part is taken as when if it is all digits; otherwise the part before it is. For
        // from@to@x@y@5@favorite-0 that gives whenPos 4 and content x@y.
        int whenPos = parts[parts.length - 1].matches("\\d+") ? parts.length - 1 : parts.length - 2;
        Languages.Language from = Languages.Language.valueOf(parts[pos++]);
        Languages.Language to = Languages.Language.valueOf(parts[pos++]);
        // Rejoins the middle parts with the separator, restoring any "@" that was inside the
        // content.
        String content = TextUtils.join(SEPARATOR, Arrays.copyOfRange(parts, pos, whenPos));
        pos = whenPos;
        long when = Long.parseLong(parts[pos++]);
        String key ="";
        if (parts.length > pos) {
            key = parts[pos++];
        }
        return new HistoryRecord(from, to, content, when,key);
    }
}
