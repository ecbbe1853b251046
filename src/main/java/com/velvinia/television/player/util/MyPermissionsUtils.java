/*
 * Wraps one XXPermissions request so that the caller supplies only the action to run once access
 * is granted, and a denial ends in a toast.
 */
package com.velvinia.television.player.util;

import android.app.Activity;
import android.widget.Toast;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;

import java.util.List;

public class MyPermissionsUtils {

    /** Runs onGranted once every permission is granted (at once when they already are). */
    public static void requestPermissionsTurn(Activity activity, Runnable onGranted, String[] permissions) {
        XXPermissions.with(activity).permission(permissions).request(new OnPermissionCallback() {
            @Override
            public void onGranted(List<String> granted, boolean all) {
                // A partial grant reports all as false, and the action does not run.
                if (all) onGranted.run();
            }

            @Override
            public void onDenied(List<String> denied, boolean never) {
                // Shown for every denial, including a permanent one.
                Toast.makeText(activity, "未授予权限，无法使用该功能", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
