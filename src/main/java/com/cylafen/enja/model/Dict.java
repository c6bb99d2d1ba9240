/*
 * Plain holder pairing a pos string with a terms string.
 */
package com.cylafen.enja.model;

public class Dict {
    public String pos;
    public String terms;
}
