/*
 * Generic factory for an empty HashMap whose types are inferred from the assignment.
 */
package com.cylafen.enja;

import java.util.HashMap;

/**
 * Creates maps without repeating the key and value types.
 */
public class Maps {
    public static <K, V> HashMap<K, V> newHashMap() {
        return new HashMap<K, V>();
    }
}
