package com.tv.armenia.infochannel;

public final class BuildConfig {
  public static final boolean DEBUG = false;
}
