// Stand-in for the Branch link-attribution SDK, whose service cannot be had here, reduced to the
// members the app calls.
package io.branch.referral.util

import android.content.Context
import android.graphics.drawable.Drawable
import io.branch.referral.SharingHelper

/**
 * Text for the share sheet. The sheet shown is the system chooser, which draws its own entries,
 * so the copy-link, more-options, preferred-option and width settings are accepted and not used.
 */
@Suppress("UNUSED_PARAMETER")
class ShareSheetStyle(context: Context, val messageTitle: String, val messageBody: String) {
    var sharingTitle: String = messageTitle
        private set

    fun setCopyUrlStyle(icon: Drawable?, label: String, message: String): ShareSheetStyle = this

    fun setMoreOptionStyle(icon: Drawable?, label: String): ShareSheetStyle = this

    fun addPreferredSharingOption(option: SharingHelper.SHARE_WITH): ShareSheetStyle = this

    fun setAsFullWidthStyle(fullWidth: Boolean): ShareSheetStyle = this

    fun setSharingTitle(title: String): ShareSheetStyle = apply { sharingTitle = title }
}
