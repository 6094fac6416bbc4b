package com.raldavio.amazinggear;

public final class BuildConfig {
    public static final boolean DEBUG = false;
}
