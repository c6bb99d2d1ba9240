/*
 * Declares one method that translates text given from and to strings and may throw any Exception.
 */
package com.cylafen.enja;

public interface ITranslate {
    String translate(String text, String from, String to) throws Exception;

}
