// Stand-in for a shrunk utility class of Google Play services (not served here): only what common/util/d.java calls.
package com.google.android.gms.common.util;

import android.os.Build;

public final class o {
    private o() {
    }

    /** True from API level 12 on. */
    public static boolean b() {
        return Build.VERSION.SDK_INT >= 12;
    }
}
