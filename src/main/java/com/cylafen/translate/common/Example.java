/*
 * Mutable holder for one usage example; toString renders sentence and translate as HTML.
 */
package com.cylafen.translate.common;

public class Example {
    public String sentence;
    public String host;
    public String url;
    public String translate;
    public int index;

    @Override
    public String toString() {
        return sentence + "<br /><br />" + translate;
    }
}
