// Stand-in for the Ixsafen identity-capture SDK, whose service cannot be had here, reduced to the
// members the app calls.
package com.ixsafen.android.sdk.capture

enum class ExitCode {
    USER_LEFT_ACTIVITY,
    USER_CONSENT_DENIED,
    CAMERA_PERMISSION_DENIED,
}
