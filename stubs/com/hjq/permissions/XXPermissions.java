// Stand-in for XXPermissions (com.hjq.permissions, not served): checks and requests permissions
// through the Android host. MANAGE_EXTERNAL_STORAGE is the all-files access of Android 11+
// (Environment.isExternalStorageManager, asked for on the system settings page); before Android 11
// it means READ and WRITE_EXTERNAL_STORAGE.
package com.hjq.permissions;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Unlike XXPermissions, checks nothing against the manifest and never tells a refused permission
 * from one refused for good.
 */
public final class XXPermissions {

    private static int sRequestKey;
    private final Activity mActivity;
    private final List<String> mPermissions = new ArrayList<>();

    private XXPermissions(Activity activity) {
        mActivity = activity;
    }

    public static XXPermissions with(Activity activity) {
        return new XXPermissions(activity);
    }

    public XXPermissions permission(String... permissions) {
        mPermissions.addAll(Arrays.asList(permissions));
        return this;
    }

    public static boolean isGranted(Context context, String... permissions) {
        for (String permission : permissions) {
            boolean granted;
            if (Permission.MANAGE_EXTERNAL_STORAGE.equals(permission)) {
                granted = Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
                        ? Environment.isExternalStorageManager(Environment.getExternalStorageDirectory())
                        : isGranted(context, Permission.READ_EXTERNAL_STORAGE, Permission.WRITE_EXTERNAL_STORAGE);
            } else {
                granted = ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
            }
            if (!granted) return false;
        }
        return true;
    }

    private List<String> denied() {
        List<String> denied = new ArrayList<>();
        for (String permission : mPermissions) {
            if (!isGranted(mActivity, permission)) denied.add(permission);
        }
        return denied;
    }

    /** Asks for the permissions not yet granted, then tells the callback. */
    public void request(OnPermissionCallback callback) {
        List<String> denied = denied();
        if (denied.isEmpty()) {
            callback.onGranted(mPermissions, true);
            return;
        }
        ComponentActivity activity = (ComponentActivity) mActivity;
        String key = "XXPermissions#" + (sRequestKey++);
        ActivityResultLauncher<?>[] launcher = new ActivityResultLauncher<?>[1];
        Runnable done = () -> {
            launcher[0].unregister();
            List<String> still = denied();
            // Denied permissions always come with never false, whereas XXPermissions passes true
            // when a permission was refused for good.
            if (still.isEmpty()) callback.onGranted(mPermissions, true);
            else callback.onDenied(still, false);
        };
        // When all-files access is missing on Android 11 or later, only the settings page opens,
        // so other denied permissions in the same request are not asked for and come back as
        // denied; XXPermissions asks for them as well.
        if (denied.contains(Permission.MANAGE_EXTERNAL_STORAGE) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            ActivityResultLauncher<Intent> settings = activity.getActivityResultRegistry().register(key,
                    new ActivityResultContracts.StartActivityForResult(), result -> done.run());
            launcher[0] = settings;
            settings.launch(new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION,
                    Uri.parse("package:" + activity.getPackageName())));
        } else {
            if (denied.remove(Permission.MANAGE_EXTERNAL_STORAGE)) {
                denied.add(Permission.READ_EXTERNAL_STORAGE);
                denied.add(Permission.WRITE_EXTERNAL_STORAGE);
            }
            ActivityResultLauncher<String[]> runtime = activity.getActivityResultRegistry().register(key,
                    new ActivityResultContracts.RequestMultiplePermissions(), result -> done.run());
            launcher[0] = runtime;
            runtime.launch(denied.toArray(new String[0]));
        }
    }
}
