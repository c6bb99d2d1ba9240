/*
 * Generic factory for an empty ArrayList whose element type is inferred from the assignment.
 */
package com.cylafen.enja;

import java.util.ArrayList;

/**
 * Creates lists without repeating the element type.
 */
public class Lists {
    public static <E> ArrayList<E> newArrayList() {
        return new ArrayList<E>();
    }
}
