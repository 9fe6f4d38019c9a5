// Stand-in for the Ixsafen identity-capture SDK, whose service cannot be had here, reduced to the
// members the app calls.
package com.ixsafen.android.sdk.capture

import android.content.Context

class IxsafenFactory private constructor(val client: IxsafenClient) {
    companion object {
        @JvmStatic
        fun create(context: Context): IxsafenFactory = IxsafenFactory(IxsafenClient(context.applicationContext))
    }
}
