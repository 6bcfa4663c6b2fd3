/*
 * Holds the full name of a custom Maps permission as a string constant, grouped under a nested
 * class.
 */
package com.brirelin.mobile.ecobam;

public final class Manifest {
    public static final class permission {
        public static final String MAPS_RECEIVE = "com.brirelin.mobile.ecobam.android.permission.MAPS_RECEIVE";
    }
}
