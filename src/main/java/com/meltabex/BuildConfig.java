package com.meltabex;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
