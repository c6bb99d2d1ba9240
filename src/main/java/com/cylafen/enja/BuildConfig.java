package com.cylafen.enja;

public final class BuildConfig {
    public static final boolean DEBUG = true;
}
