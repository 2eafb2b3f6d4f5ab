package com.bralarel.farmmania;

public final class BuildConfig {
  public final static boolean DEBUG = false;
}
