package com.welrivel.gunsandglory;

public final class BuildConfig {
    public static final boolean DEBUG = true;
}
