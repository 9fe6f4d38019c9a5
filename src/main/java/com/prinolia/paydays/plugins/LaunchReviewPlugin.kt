/*
 * Starts the Google Play in-app review flow when the page calls window._LaunchReview.rating. It
 * requests review info and, once that request completes successfully, launches the flow on the
 * activity.
 */
package com.prinolia.paydays.plugins

import android.app.Activity
import android.os.Handler
import android.webkit.JavascriptInterface
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory

class LaunchReviewPlugin(
    private val activity: Activity,
    handlerProvider: () -> Handler,
    private val reviewManagerProvider: () -> ReviewManager = {
        ReviewManagerFactory.create(activity)
    },
) : Plugin(handlerProvider) {
    override val name: String = "LaunchReview"

    override fun javascriptInterface(): LaunchReviewPlugin = this

    override fun asJavascriptExpression(): String {
        return "window._$name"
    }

    @JavascriptInterface
    fun rating() {
        // A new ReviewManager comes from the provider on every call. The launch happens later, in
        // the completion listener. Any exception thrown while reading the result or launching is
        // swallowed, so the page gets no outcome.
        val manager = reviewManagerProvider()
        val request = manager.requestReviewFlow()
        request.addOnCompleteListener { request ->
            try {
                if (request.wasSuccessful()) {
                    val reviewInfo = request.result
                    manager.launchReviewFlow(activity, reviewInfo)
                }
            } catch (_: Exception) {
                // do nothing
            }
        }
    }

    private fun Task<ReviewInfo>.wasSuccessful(): Boolean {
        return isSuccessful && exception == null
    }
}
