// Stand-in for the Play Store's in-app review library, whose service cannot be had here, reduced
// to the members the app calls.
package com.google.android.play.core.review

/** Permission to launch one review flow, handed out by [ReviewManager.requestReviewFlow]. */
class ReviewInfo internal constructor()
