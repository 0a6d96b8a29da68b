package com.dallatia.company;

/**
 * Declares the app's custom permission name as a constant string.
 */
public final class Manifest {
    public static final class permission {
        public static final String company = "getui.permission.GetuiService.com.dallatia.company";
    }
}
