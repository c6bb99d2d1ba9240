/*
 * Aggregates one result: a src_translit string plus lists of relation words, Sentence and Dict
 * entries, each list starting empty rather than null.
 */
package com.cylafen.enja.model;

import java.util.ArrayList;

public class TranslateResult {
    public String src_translit;
    public ArrayList<String> relationWords = new ArrayList<String>();
    public ArrayList<Sentence> sentences = new ArrayList<Sentence>();
    public ArrayList<Dict> dicts = new ArrayList<Dict>();
}
