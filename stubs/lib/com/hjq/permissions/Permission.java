// Stand-in for XXPermissions (com.hjq.permissions.Permission), which no registry serves: the permission names callers use.
package com.hjq.permissions;

import android.Manifest;

public final class Permission {

    private Permission() {}

    public static final String ACCESS_FINE_LOCATION = Manifest.permission.ACCESS_FINE_LOCATION;
    public static final String ACCESS_COARSE_LOCATION = Manifest.permission.ACCESS_COARSE_LOCATION;
    public static final String READ_PHONE_STATE = Manifest.permission.READ_PHONE_STATE;
    public static final String WRITE_EXTERNAL_STORAGE = Manifest.permission.WRITE_EXTERNAL_STORAGE;
}
