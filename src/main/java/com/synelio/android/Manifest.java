/*
 * Holds the permission name strings for fine location, phone state and this app's own C2D_MESSAGE
 * permission, each as a constant.
 */
package com.synelio.android;

public final class Manifest {
    public static final class permission {
        public static final String ACCESS_FINE_LOCATION = "android.permission.ACCESS_FINE_LOCATION";
        public static final String C2D_MESSAGE = "com.synelio.android.permission.C2D_MESSAGE";
        public static final String READ_PHONE_STATE = "android.permission.READ_PHONE_STATE";
    }
}
