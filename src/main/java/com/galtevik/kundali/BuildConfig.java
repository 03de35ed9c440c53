package com.galtevik.kundali;

public final class BuildConfig {
    public static final boolean DEBUG = true;
}
