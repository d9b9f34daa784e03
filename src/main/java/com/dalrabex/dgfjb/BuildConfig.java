package com.dalrabex.dgfjb;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
