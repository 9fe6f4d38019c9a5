// Stand-in for the Branch link-attribution SDK, whose service cannot be had here, reduced to the
// members the app calls.
package io.branch.indexing

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import io.branch.referral.Branch
import io.branch.referral.BranchError
import io.branch.referral.util.LinkProperties
import io.branch.referral.util.ShareSheetStyle

/**
 * The content being shared. Its link is built on the device: [LINK_BASE], the canonical
 * identifier as path, and the link properties as query parameters. Title, description, image and
 * indexing modes would only describe the content on a server, so they are accepted and not used.
 */
@Suppress("UNUSED_PARAMETER")
class BranchUniversalObject {
    private var canonicalIdentifier = ""

    enum class CONTENT_INDEX_MODE {
        PUBLIC,
    }

    fun setCanonicalIdentifier(canonicalIdentifier: String): BranchUniversalObject = apply { this.canonicalIdentifier = canonicalIdentifier }

    fun setTitle(title: String): BranchUniversalObject = this

    fun setContentDescription(description: String): BranchUniversalObject = this

    fun setContentImageUrl(imageUrl: String): BranchUniversalObject = this

    fun setContentIndexingMode(mode: CONTENT_INDEX_MODE): BranchUniversalObject = this

    fun setLocalIndexMode(mode: CONTENT_INDEX_MODE): BranchUniversalObject = this

    /**
     * Shows the system chooser for a text holding the style's message body and the link, and
     * answers with the link and the properties' channel, or with an error when it cannot be shown.
     */
    fun showShareSheet(
        activity: Activity,
        linkProperties: LinkProperties,
        style: ShareSheetStyle,
        callback: Branch.BranchLinkShareListener,
    ) {
        if (activity.isFinishing || activity.isDestroyed) {
            callback.onLinkShareResponse(null, null, BranchError("Cannot show the share sheet: the activity is finishing"))
            return
        }
        val link = buildLink(linkProperties)
        val send = Intent(Intent.ACTION_SEND)
            .setType("text/plain")
            .putExtra(Intent.EXTRA_SUBJECT, style.messageTitle)
            .putExtra(Intent.EXTRA_TEXT, "${style.messageBody}\n$link")
        callback.onShareLinkDialogLaunched()
        try {
            activity.startActivity(Intent.createChooser(send, style.sharingTitle))
        } catch (e: ActivityNotFoundException) {
            callback.onLinkShareResponse(null, null, BranchError("Cannot show the share sheet: ${e.message}"))
            return
        }
        callback.onLinkShareResponse(link, linkProperties.getChannel(), null)
    }

    private fun buildLink(linkProperties: LinkProperties): String {
        val builder = Uri.parse(LINK_BASE).buildUpon().appendPath(canonicalIdentifier)
        for ((key, value) in linkProperties.getQueryParameters()) {
            builder.appendQueryParameter(key, value)
        }
        return builder.build().toString()
    }

    companion object {
        const val LINK_BASE = "https://link.service.example/"
    }
}
