package com.oblania.wisdom;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
