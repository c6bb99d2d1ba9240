/*
 * Declares an empty public class with no fields or methods.
 */
package com.cylafen.enja;

public class BaseDb {
}
