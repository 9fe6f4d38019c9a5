// Stand-in for the Ixsafen identity-capture SDK, whose service cannot be had here, reduced to the
// members the app calls.
package com.ixsafen.android.sdk.capture

enum class DocumentType {
    PASSPORT,
    NATIONAL_IDENTITY_CARD,
    DRIVING_LICENCE,
}
