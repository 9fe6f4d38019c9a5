// Stand-in for the Play Store's in-app review library, whose service cannot be had here, reduced
// to the members the app calls.
package com.google.android.play.core.review

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

object ReviewManagerFactory {
    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun create(context: Context): ReviewManager = StoreReviewManager()
}

/** Launches the review by opening the app's page in the store app. */
private class StoreReviewManager : ReviewManager {
    override fun requestReviewFlow(): Task<ReviewInfo> = Tasks.forResult(ReviewInfo())

    override fun launchReviewFlow(activity: Activity, reviewInfo: ReviewInfo): Task<Void> =
        try {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=${activity.packageName}")))
            Tasks.forResult(null)
        } catch (e: ActivityNotFoundException) {
            Tasks.forException(e)
        }
}
