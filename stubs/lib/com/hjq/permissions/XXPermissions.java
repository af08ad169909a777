// Stand-in for XXPermissions (com.hjq.permissions.XXPermissions), which no registry serves. Permissions already held are
// reported at once; the others are asked of the system through a headless fragment of the activity.
package com.hjq.permissions;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class XXPermissions {

    private final Activity mActivity;
    private final List<String> mPermissions = new ArrayList<>();

    private XXPermissions(Activity activity) {
        mActivity = activity;
    }

    public static XXPermissions with(Activity activity) {
        return new XXPermissions(activity);
    }

    public XXPermissions permission(String... permissions) {
        for (String permission : permissions) {
            if (!mPermissions.contains(permission)) mPermissions.add(permission);
        }
        return this;
    }

    public static boolean isGranted(Activity activity, List<String> permissions) {
        return getDenied(activity, permissions).isEmpty();
    }

    static List<String> getDenied(Activity activity, List<String> permissions) {
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        return denied;
    }

    public void request(OnPermissionCallback callback) {
        if (mPermissions.isEmpty()) throw new IllegalArgumentException("The requested permission cannot be empty");
        List<String> permissions = Collections.unmodifiableList(new ArrayList<>(mPermissions));
        if (isGranted(mActivity, permissions)) {
            callback.onGranted(permissions, true);
            return;
        }
        if (!(mActivity instanceof FragmentActivity)) {
            throw new IllegalArgumentException("Permissions can only be requested from a FragmentActivity");
        }
        PermissionFragment.launch((FragmentActivity) mActivity, permissions, callback);
    }
}
