// Stand-in for the Ixsafen identity-capture SDK, whose service cannot be had here, reduced to the
// members the app calls.
package com.ixsafen.android.sdk.capture

import com.ixsafen.android.sdk.capture.errors.IxsafenException
import com.ixsafen.android.sdk.capture.upload.Captures

interface Ixsafen {
    /** Receives the outcome of one capture flow. */
    interface IxsafenResultListener {
        fun userCompleted(captures: Captures)
        fun userExited(exitCode: ExitCode)
        fun onError(exception: IxsafenException)
    }
}
