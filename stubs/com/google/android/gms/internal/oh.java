// Stand-in for a shrunk internal class of Google Play services (not served here): only what common/util/d.java calls.
package com.google.android.gms.internal;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/** Package manager access for one context. */
public class oh {
    private final Context context;

    private oh(Context context) {
        this.context = context;
    }

    public static oh b(Context context) {
        return new oh(context);
    }

    /** The ApplicationInfo of a package. */
    public ApplicationInfo a(String packageName, int flags) throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getApplicationInfo(packageName, flags);
    }
}
