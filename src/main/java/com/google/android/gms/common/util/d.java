/*
 * Tells whether an installed package is in the stopped state by testing the FLAG_STOPPED bit of
 * the ApplicationInfo that Wrappers' package manager returns. isPackageSide is fixed at false.
 */
package com.google.android.gms.common.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.google.android.gms.common.wrappers.Wrappers;

public class d {
    public static boolean isPackageSide() {
        return false;
    }

    @TargetApi(12)
    public static boolean isPackageStopped(Context context, String str) {
        // isPackageSide() always returns false, so only a false isAtLeastHoneycombMR1() returns early here.
        if (!PlatformVersion.isAtLeastHoneycombMR1() || ("com.google.android.gms".equals(str) && isPackageSide())) {
            return false;
        }
        try {
            if ((Wrappers.packageManager(context).getApplicationInfo(str, 0).flags & ApplicationInfo.FLAG_STOPPED) != 0) {
                return true;
            }
            return false;
        } catch (PackageManager.NameNotFoundException e) {
            // A package name the package manager cannot find counts as not stopped.
            return false;
        }
    }
}
