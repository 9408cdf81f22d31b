// Stand-in for Firebase App Check's SafetyNet provider: only its check for Play services.
package com.google.firebase.appcheck.safetynet.internal

import android.content.Context
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.tasks.TaskCompletionSource

class SafetyNetAppCheckProvider {
    companion object {
        /** Completes [taskSource] when Play services are on the device, else fails it. */
        fun c(availability: GoogleApiAvailability, context: Context, taskSource: TaskCompletionSource<Void>) {
            val status = availability.isGooglePlayServicesAvailable(context)
            if (status == 0) taskSource.setResult(null)
            else taskSource.setException(IllegalStateException("Play services are not available: $status"))
        }
    }
}
