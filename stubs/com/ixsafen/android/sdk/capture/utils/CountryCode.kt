// Stand-in for the Ixsafen identity-capture SDK, whose service cannot be had here, reduced to the
// members the app calls.
package com.ixsafen.android.sdk.capture.utils

enum class CountryCode {
    ES,
    GB,
    IE,
}
