// Stand-in for XXPermissions (com.hjq.permissions.OnPermissionCallback), which no registry serves.
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {

    /** Called with the permissions that are held; all is true when every requested one is. */
    void onGranted(List<String> permissions, boolean all);

    /** Called with the permissions that were refused; never is true when the system will not ask for them again. */
    default void onDenied(List<String> permissions, boolean never) {
    }
}
