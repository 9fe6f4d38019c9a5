// Stand-in for the Ixsafen identity-capture SDK, whose service cannot be had here, reduced to the
// members the app calls.
package com.ixsafen.android.sdk.capture

import android.content.Context
import com.ixsafen.android.sdk.capture.ui.options.FlowStep

class IxsafenConfig private constructor(val sdkToken: String, val flowSteps: List<FlowStep>) {

    class Builder internal constructor() {
        private var sdkToken: String? = null
        private var flowSteps: List<FlowStep> = emptyList()

        fun withSDKToken(sdkToken: String): Builder = apply { this.sdkToken = sdkToken }

        fun withCustomFlow(vararg flowSteps: FlowStep): Builder = apply { this.flowSteps = flowSteps.toList() }

        fun build(): IxsafenConfig = IxsafenConfig(checkNotNull(sdkToken) { "SDK token not set" }, flowSteps)
    }

    companion object {
        @JvmStatic
        @Suppress("UNUSED_PARAMETER")
        fun builder(context: Context): Builder = Builder()
    }
}
