/*
 * Starts a Branch session from the activity's launch intent data, with the given BranchPlugin
 * receiving the result in onInitFinished, as BranchPlugin.onStart does.
 */
package com.prinolia.paydays.plugins.branch

import android.app.Activity
import io.branch.referral.Branch

interface BranchSessionInitializer {
    fun initialize()

    class Default(
        private val activity: Activity,
        private val branchPlugin: BranchPlugin
    ) : BranchSessionInitializer {
        override fun initialize() {
            Branch.sessionBuilder(activity)
                .withCallback(branchPlugin)
                .withData(activity.intent?.data)
                .init()
        }
    }
}
