/*
 * Mutable record of four public strings, trans, orig, translit and src_translit, filled in that
 * order by the single constructor.
 */
package com.cylafen.enja.model;

public class Sentence {
    public String trans;
    public String orig;
    public String translit;
    public String src_translit;

    public Sentence(String trans, String orig, String translit, String src_translit) {
        this.trans = trans;
        this.orig = orig;
        this.translit = translit;
        this.src_translit = src_translit;
    }
}
