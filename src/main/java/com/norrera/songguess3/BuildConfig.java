package com.norrera.songguess3;

public final class BuildConfig {
	public final static boolean DEBUG = false;
}
