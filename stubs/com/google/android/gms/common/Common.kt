// Stand-in for Play services' availability check: looks for the Play services package on the device.
package com.google.android.gms.common

import android.content.Context
import android.content.pm.PackageManager

class GoogleApiAvailability {
    /** 0 when Play services are installed, 1 when they are missing. */
    fun isGooglePlayServicesAvailable(context: Context) = try {
        // Presence alone decides here; Play services' own check also tests version, enabled state
        // and signature.
        context.packageManager.getPackageInfo("com.google.android.gms", 0)
        0
    } catch (e: PackageManager.NameNotFoundException) {
        1
    }
}
