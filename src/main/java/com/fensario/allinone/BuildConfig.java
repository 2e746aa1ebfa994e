package com.fensario.allinone;

public final class BuildConfig {
    public final static boolean DEBUG = Boolean.parseBoolean("true");
}
