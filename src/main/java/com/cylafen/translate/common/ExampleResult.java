/*
 * Empty class with no fields or methods, so it holds no data.
 */
package com.cylafen.translate.common;

public class ExampleResult {
}
