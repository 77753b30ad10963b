/*
 * Holds the app's custom map-receiving permission name as a compile-time constant.
 */
package com.vallarel.speedtrackerfree;

public final class Manifest {
    public static final class permission {
        public static final String MAPS_RECEIVE="com.vallarel.speedtrackerfree.permission.MAPS_RECEIVE";
    }
}
