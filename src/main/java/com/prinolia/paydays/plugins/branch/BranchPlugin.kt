/*
 * Connects a WebView page to the Branch SDK. The injected script's share and
 * getLatestReferringParams call the @JavascriptInterface methods, and results return by evaluating
 * window._Branch callbacks on the UI thread. Sharing turns the page's JSON into a universal
 * object, link properties and a sheet style for Branch's share sheet. Referring params reach the
 * page only when a WebView is set, the page has called ready and a session init has succeeded. An
 * earlier request is remembered, and ready() or a later init sends the params.
 */
package com.prinolia.paydays.plugins.branch

import android.app.Activity
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.os.Handler
import android.util.Log
import android.webkit.JavascriptInterface
import android.webkit.WebView
import androidx.core.content.res.ResourcesCompat
import com.prinolia.paydays.plugins.Plugin
import io.branch.indexing.BranchUniversalObject
import io.branch.referral.Branch
import io.branch.referral.BranchError
import io.branch.referral.SharingHelper
import io.branch.referral.util.LinkProperties
import io.branch.referral.util.ShareSheetStyle
import org.json.JSONObject

/**
 * Each provider parameter defaults to creating the real Branch or Android object and can be
 * replaced; resources is used only by the default drawableProvider.
 */
class BranchPlugin(
    private val activity: Activity,
    resources: Resources,
    private val latestReferringParamsProvider: LatestReferringParamsProvider,
    handlerProvider: () -> Handler,
    private val branchUniversalObjectProvider: () -> BranchUniversalObject = { BranchUniversalObject() },
    private val shareSheetStyleProvider: (String, String) -> ShareSheetStyle = { title, messageBody -> ShareSheetStyle(activity, title, messageBody) },
    private val linkPropertiesProvider: () -> LinkProperties = { LinkProperties() },
    private val toJson: (String) -> JSONObject = { JSONObject(it) },
    private val drawableProvider: (Int) -> Drawable? = { ResourcesCompat.getDrawable(resources, it, activity.theme) }
) : Plugin(handlerProvider), Branch.BranchReferralInitListener {
    // Set once the page calls ready() and never cleared.
    private var isReady = false
    // True after a successful session init, and false again after onPause.
    private var paramsReady = false
    // Marks referring params as owed to the page, to be sent by ready() once the other conditions
    // hold.
    private var shouldResolveLatestReferringParams = false
    // Null until onCreate; every send goes through ?. so results produced before then are dropped.
    var webView: WebView? = null

    override val name = "Branch"

    @JavascriptInterface
    fun nativeShare(branchData: String) {
        // The JSONObject constructor and the get* calls throw on malformed JSON or a missing key,
        // so such a payload shows no sheet and calls neither page callback.
        val json = toJson(branchData)
        val properties = json.getJSONObject("properties")

        val branchUniversalObject = branchUniversalObjectProvider()
            .setCanonicalIdentifier(properties.getString("canonicalIdentifier"))
            .setTitle(properties.getString("title"))
            .setContentDescription(properties.getString("contentDescription"))
            .setContentImageUrl(properties.getString("contentImageUrl"))
            .setContentIndexingMode(BranchUniversalObject.CONTENT_INDEX_MODE.PUBLIC)
            .setLocalIndexMode(BranchUniversalObject.CONTENT_INDEX_MODE.PUBLIC)

        val linkProperties = linkProperties(json)
        val message = json.getString("message")
        val sharingTitle = properties.getString("title")

        val shareSheetStyle = shareSheetStyleProvider(sharingTitle, message)
            .setCopyUrlStyle(drawableProvider(android.R.drawable.ic_menu_send), "Copy", "Added to clipboard")
            .setMoreOptionStyle(drawableProvider(android.R.drawable.ic_menu_search), "Show more")
            .addPreferredSharingOption(SharingHelper.SHARE_WITH.FACEBOOK)
            .addPreferredSharingOption(SharingHelper.SHARE_WITH.EMAIL)
            .addPreferredSharingOption(SharingHelper.SHARE_WITH.MESSAGE)
            .addPreferredSharingOption(SharingHelper.SHARE_WITH.HANGOUT)
            .setAsFullWidthStyle(true)
            .setSharingTitle("Share With")

        // The page's promise settles only through onLinkShareResponse. The other callbacks leave
        // it pending. The sheet is a dialog, so it is shown from the UI thread, not the bridge's.
        runOnUiThread { branchUniversalObject.showShareSheet(activity, linkProperties, shareSheetStyle, object : Branch.BranchLinkShareListener {
            override fun onShareLinkDialogLaunched() {
            }

            override fun onShareLinkDialogDismissed() {
            }

            override fun onLinkShareResponse(sharedLink: String?, sharedChannel: String?, error: BranchError?) {
                // WebView calls must be made on the UI thread, so the reply is posted there.
                this@BranchPlugin.runOnUiThread {
                    if (error != null) {
                        // JSONObject.quote turns the text into a JS string literal, so quotes in
                        // it cannot break the expression.
                        webView?.evaluateJavascript("window._$name.onShareFailed({message:${JSONObject.quote(error.message)}})", null)
                    } else {
                        // A null channel is reported as unknown.
                        webView?.evaluateJavascript("window._$name.onShared({sharedChannel: ${JSONObject.quote(sharedChannel ?: "unknown")}})", null)
                    }
                }
            }

            override fun onChannelSelected(channelName: String) {
            }
        }) }
    }

    // Channel and stage are fixed, and the iOS URL serves both iPhone and iPad. The URLs,
    // deeplinkPath and params are required; without analytics, feature and campaign are null.
    private fun linkProperties(branchData: JSONObject): LinkProperties {
        val analytics = branchData.optJSONObject("analytics")

        return linkPropertiesProvider()
            .setChannel("facebook")
            .setFeature(analytics?.optString("feature"))
            .setCampaign(analytics?.optString("campaign"))
            .setStage("new user")
            .addControlParameter("\$desktop_url", branchData.getString("desktopUrl"))
            .addControlParameter("\$android_url", branchData.getString("androidUrl"))
            .addControlParameter("\$ios_url", branchData.getString("iOSUrl"))
            .addControlParameter("\$ipad_url", branchData.getString("iOSUrl"))
            .addControlParameter("\$deeplink_path", branchData.getString("deeplinkPath"))
            .apply{
                // optString returns an empty string for an absent key, so a missing or empty
                // subject adds no parameter.
                branchData.optString("emailSubject").nullIfEmpty()?.let {
                    addControlParameter("email_subject", it)
                }
            }
            .apply {
                // Only string-valued entries of "params" become control parameters
                val params = branchData.getJSONObject("params")
                // getJSONObject throws if params is absent. With {"ref":"abc","count":3} only
                // ref=abc is added.
                if (params.length() > 0) {
                    for ((key, value) in params.toMap()) {
                        if (value is String) {
                            addControlParameter(key, value)
                        }
                    }
                }
            }
    }

    // Re-runs the session for the new intent; onInitFinished fires again and resends params if the
    // page is ready.
    fun onNewIntent(activity: Activity) {
        Branch.sessionBuilder(activity).withCallback(this).reInit()
    }

    // Starts the session from the launch intent's data; the outcome arrives in onInitFinished.
    fun onStart(activity: Activity) {
        Branch.sessionBuilder(activity)
            .withCallback(this)
            .withData(activity.intent?.data)
            .init()
    }

    fun onPause() {
        // Requests made from now until the next successful init are deferred instead of answered.
        paramsReady = false
    }

    @JavascriptInterface
    fun getNativeLatestReferringParams() {
        // If any of the three conditions is missing, the request is remembered for ready() or
        // onInitFinished.
        if (webView == null || !isReady || !paramsReady) {
            shouldResolveLatestReferringParams = true
            return
        }
        Log.i("BRANCH SDK", "Get latest params")
        shouldResolveLatestReferringParams = false
        this@BranchPlugin.runOnUiThread {
            // The provider gives JSON text, spliced in unquoted so the page receives an object.
            webView?.evaluateJavascript("window._$name.onLatestReferringParams(" + latestReferringParamsProvider.latestReferringParams() + ")", null)
        }
    }

    @JavascriptInterface
    fun ready() {
        isReady = true
        // Only a request already made is answered here, and only once init has succeeded;
        // otherwise onInitFinished or a later request does it.
        if (paramsReady && shouldResolveLatestReferringParams) {
            this@BranchPlugin.runOnUiThread {
                this.webView?.evaluateJavascript("window._$name.onLatestReferringParams(" + latestReferringParamsProvider.latestReferringParams() + ")", null)
            }
            shouldResolveLatestReferringParams = false
        }
    }

    // Each share or getLatestReferringParams call replaces the window._Branch callbacks, so while
    // calls overlap only the latest promise can settle.
    override fun asJavascriptExpression(): String {
        return """
        (function() {
            window._$name.share = function(branchData) {
            
            const that = this;
            return new Promise(function(resolve, reject) {
                window._$name.onShared = resolve;
                window._$name.onShareFailed = reject;
                that.nativeShare(JSON.stringify(branchData));
            });
        
            };
            window._$name.getLatestReferringParams = function(callback) {
                var that = this;
                return new Promise(function(resolve, reject) {
                    window._$name.onLatestReferringParams = resolve;            
                    window._$name.onLatestReferringParamsFailed = reject;
                    that.getNativeLatestReferringParams();
                });
            }

            return window._$name;
        })()
        """.trimIndent()
    }

    // Supplies the params as JSON text; Default reads them from the Branch singleton.
    interface LatestReferringParamsProvider {
        fun latestReferringParams(): String

        object Default: LatestReferringParamsProvider {
            override fun latestReferringParams(): String {
                return Branch.getInstance().latestReferringParams.toString()
            }

        }
    }

    override fun javascriptInterface(): BranchPlugin {
        return this
    }

    // On success with the page ready, params go straight to the page. Otherwise they are marked
    // owed even without a request, so a later ready() pushes them. On error no flag changes.
    override fun onInitFinished(referringParams: JSONObject?, error: BranchError?) {
        if (error == null) {
            paramsReady = true
            if (webView != null && isReady) {
                shouldResolveLatestReferringParams = false
                this@BranchPlugin.runOnUiThread {
                    // A null referringParams is written as the JS literal null.
                    this@BranchPlugin.webView?.evaluateJavascript("window._$name.onLatestReferringParams($referringParams)", null)
                }
            } else {
                shouldResolveLatestReferringParams = true
            }

            Log.i("BRANCH SDK", referringParams.toString())
        } else {
            Log.e("BRANCH SDK", error.message)
        }
    }

    fun onCreate(webView: WebView) {
        this.webView = webView
    }

    private fun String.nullIfEmpty() : String? {
        return if (this.isEmpty()) {
            null
        } else {
            this
        }
    }

}
