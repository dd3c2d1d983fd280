package com.google.android.gms.common.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageManager;

import com.google.android.gms.internal.oh;

public class d {
    public static boolean a() {
        return false;
    }

    @TargetApi(12)
    public static boolean a(Context context, String str) {
        // a() always returns false, so only a false o.b() returns early here.
        if (!o.b() || ("com.google.android.gms".equals(str) && a())) {
            return false;
        }
        try {
            // 2097152 is ApplicationInfo.FLAG_STOPPED
            if ((oh.b(context).a(str, 0).flags & 2097152) != 0) {
                return true;
            }
            return false;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
