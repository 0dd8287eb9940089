package com.selvinor.tomahawk;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
