package com.dallatia.company;

public final class BuildConfig {
	public final static boolean DEBUG = true;
}
