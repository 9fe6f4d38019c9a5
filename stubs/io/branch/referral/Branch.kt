// Stand-in for the Branch link-attribution SDK, whose service cannot be had here, reduced to the
// members the app calls.
package io.branch.referral

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Looper
import org.json.JSONObject

/**
 * The process-wide session holder. A session's referring params come from the link it was opened
 * with, read on the device rather than resolved by a server.
 */
class Branch private constructor() {

    /** The referring params of the latest session, empty before the first one. */
    @Volatile
    var latestReferringParams: JSONObject = JSONObject()
        private set

    interface BranchReferralInitListener {
        fun onInitFinished(referringParams: JSONObject?, error: BranchError?)
    }

    interface BranchLinkShareListener {
        fun onShareLinkDialogLaunched()
        fun onShareLinkDialogDismissed()
        fun onLinkShareResponse(sharedLink: String?, sharedChannel: String?, error: BranchError?)
        fun onChannelSelected(channelName: String)
    }

    class InitSessionBuilder internal constructor(private val activity: Activity) {
        private var callback: BranchReferralInitListener? = null
        private var data: Uri? = null

        fun withCallback(callback: BranchReferralInitListener): InitSessionBuilder = apply { this.callback = callback }

        fun withData(data: Uri?): InitSessionBuilder = apply { this.data = data }

        /** Starts a session with the link given to [withData]. */
        fun init() {
            getAutoInstance(activity).startSession(data, callback)
        }

        /** Starts a new session with the link of the activity's current intent. */
        fun reInit() {
            getAutoInstance(activity).startSession(activity.intent?.data, callback)
        }
    }

    private fun startSession(link: Uri?, callback: BranchReferralInitListener?) {
        val params = JSONObject().put("+clicked_branch_link", link != null)
        if (link != null) {
            params.put("~referring_link", link.toString())
            if (link.isHierarchical) {
                for (name in link.queryParameterNames) {
                    params.put(name, link.getQueryParameter(name))
                }
            }
        }
        latestReferringParams = params
        if (callback != null) {
            Handler(Looper.getMainLooper()).post { callback.onInitFinished(params, null) }
        }
    }

    companion object {
        private var instance: Branch? = null

        /** Creates the process-wide instance on the first call and returns it on every call. */
        @JvmStatic
        @Synchronized
        @Suppress("UNUSED_PARAMETER")
        fun getAutoInstance(context: Context): Branch = instance ?: Branch().also { instance = it }

        @JvmStatic
        @Synchronized
        fun getInstance(): Branch = checkNotNull(instance) { "Branch.getAutoInstance has not been called" }

        @JvmStatic
        fun sessionBuilder(activity: Activity): InitSessionBuilder = InitSessionBuilder(activity)
    }
}
