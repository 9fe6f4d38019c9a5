/*
 * Connects push notifications to a page in a WebView: it injects a small JavaScript event hub,
 * fetches the Firebase messaging token, asks for notification permission and forwards tapped
 * notification extras. onCreate must run first, since it attaches the WebView to WebViewSender,
 * creates the channel and registers the permission launcher. Until the page calls ready(), a token
 * or tapped extras wait in savedToken and savedExtras; afterwards they go straight to
 * WebViewSender, and onDestroy returns to waiting.
 */
package com.prinolia.paydays.plugins.pushnotification

import android.Manifest
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.provider.Settings
import android.util.Log
import android.webkit.JavascriptInterface
import android.webkit.WebView
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.NotificationManagerCompat
import com.prinolia.paydays.plugins.Plugin
import com.google.android.gms.tasks.Tasks
import com.google.firebase.messaging.FirebaseMessaging
import org.json.JSONObject
import java.io.IOException
import java.util.concurrent.ExecutionException

const val CHANNEL_ID = "PushPluginChannel"

class PushNotificationPlugin(
    private val notificationManager: NotificationManagerCompat,
    private val notificationChannelCreator: NotificationChannelCreator,
    private val webViewSender: WebViewSender,
    private val applicationContext: Context,
    handlerProvider: () -> Handler
) : Plugin(handlerProvider) {

    companion object {
        /**
         * Shared by all instances; true between onResume and onPause, and cleared by onDestroy.
         */
        var isInForeground = false
    }

    private lateinit var pushNotificationPermissionLauncher: ActivityResultLauncher<String>

    /**
     * Last token fetched while permission was held; register resends it instead of fetching again.
     */
    private var lastToken: String? = null

    private var isReady = false
    private var savedExtras: Bundle? = null
    private var savedToken: String? = null

    override val name = "PushNotification"

    /**
     * Builds the page-side object: handler lists for four events, on and off to add or drop
     * callbacks, and emit, which runs each callback for an event name. off removes every callback
     * whose source text matches, not only the same function. hasPermission and canAskForPermission
     * call the native methods on the same object and return already resolved Promises.
     */
    override fun asJavascriptExpression(): String =
        """
        (function () {
            window._$name.handlers = {
                registration: [],
                notification: [],
                error: [],
                click: []
            };
            window._$name.hasPermission = function() {
                const that = this;
                return new Promise(function(resolve, reject) {
                    resolve({"isEnabled": that.hasNativePermission()});
                });
            };
            window._$name.canAskForPermission = function() {
                const that = this;
                return new Promise(function(resolve, reject) {
                    resolve({"canAsk": that.canNativeAskForPermission()});
                });
            };
            window._$name.on = function(eventName, callback) {
                if (!this.handlers[eventName]) {
                    this.handlers[eventName] = [];
                }
                this.handlers[eventName].push(callback);
            };
            window._$name.off = function(eventName, callback) {
                if (!this.handlers[eventName]) return;
                this.handlers[eventName] =
                    this.handlers[eventName]
                        .filter(handler => handler.toString() != callback.toString());
            };
            window._$name.emit = function(eventName, ...args) {
                if (!this.handlers[eventName]) return;
                this.handlers[eventName].forEach(callback => {
                    if (typeof callback === 'function') {
                        callback(...args);
                    } else {
                        console.log('event handler: ' + eventName + 'must be a function');
                    }
                });
            }
            return window._$name;
        })()
        """.trimIndent()

    /**
     * Called by the page once its handlers exist. After this, until the activity is destroyed,
     * tokens and extras are sent directly instead of saved. Extras kept by the WebViewSender go
     * now as well. It holds the plugin's lock, so a token saved on another thread is never missed.
     */
    @JavascriptInterface
    @Synchronized
    fun ready() {
        isReady = true
        webViewSender.sendCachedExtras()

        webViewSender.sendExtras(savedExtras)
        savedExtras = null

        webViewSender.sendToken(savedToken)
        savedToken = null
    }

    /**
     * Needs onCreate first, because the launcher is lateinit. With permission, a cached token is
     * sent or saved for ready(), and with none a new fetch starts. Without permission the system
     * prompt opens, and its result callback fetches the token if granted.
     */
    @JavascriptInterface
    fun register() {
        if (hasNativePermission()) {
            if (lastToken == null) {
                registerToken()
            } else {
                val tokenToSend = lastToken

                if (isReady) {
                    webViewSender.sendToken(tokenToSend)
                } else {
                    savedToken = tokenToSend
                }
            }
        } else {
            pushNotificationPermissionLauncher
                .launch(Manifest.permission.POST_NOTIFICATIONS)
        }
    }

    @JavascriptInterface
    fun hasNativePermission(): Boolean =
        notificationManager.areNotificationsEnabled()

    // requestPermission is handled by register above

    @JavascriptInterface
    fun canNativeAskForPermission(): Boolean =
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU

    /**
     * Opens this app's notification settings screen; NEW_TASK is needed because it starts from the
     * application context rather than an activity.
     */
    @JavascriptInterface
    fun openNotificationSettings() {

        Intent().apply {
            action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            putExtra("app_package", applicationContext.packageName)
            putExtra("app_uid", applicationContext.applicationInfo.uid)
            putExtra(Settings.EXTRA_APP_PACKAGE, applicationContext.packageName)
            applicationContext.startActivity(this)
        }
    }

    /**
     * The WebView is attached first so that later extras go to it. registerForActivityResult must
     * be called before the activity is started, so it belongs here.
     */
    fun onCreate(webView: WebView, activity: ComponentActivity) {
        webViewSender.initialize(webView)
        // Empty options give the defaults: default importance, public lockscreen visibility, a
        // badge, the default notification sound and vibration on.
        notificationChannelCreator.createNotificationChannelIfNeeded(CHANNEL_ID, JSONObject())

        pushNotificationPermissionLauncher =
            activity.registerForActivityResult(
                ActivityResultContracts.RequestPermission()
            ) { isPermissionGranted ->
                if (isPermissionGranted) {
                    registerToken()
                }
            }

        // Fetches a token at start, even before the page calls register; it is kept only if
        // permission is already held.
        registerToken()
    }

    fun onResume() {
        isInForeground = true
    }

    fun onPause() {
        isInForeground = false
    }

    fun onDestroy() {
        isInForeground = false
        // From here tokens and extras are saved again until the next ready(), and the sender drops
        // the WebView so it caches extras instead.
        isReady = false
        webViewSender.reset()
    }

    fun handleTap(intent: Intent?) {
        val extras = intent?.extras

        // Writes into the intent's own bundle; with a null intent, sendExtras ignores the null and
        // savedExtras becomes null.
        extras?.putBoolean("hasTapped", true)

        if (isReady) {
            webViewSender.sendExtras(extras)
        } else {
            // Only the latest tap is saved; a second one before ready() replaces the first.
            savedExtras = extras
        }
    }

    private fun registerToken() {
        // Runs on its own thread because Tasks.await blocks until the task finishes.
        Thread {
            var token: String? = null
            var counter = 0

            val getTokenFromFirebase = {
                try {
                    token = Tasks.await(FirebaseMessaging.getInstance().token)
                } catch (e: IllegalStateException) {
                    Log.e(name, "Firebase Token Exception ${e.message}")
                } catch (e: ExecutionException) {
                    Log.e(name, "Firebase Token Exception ${e.message}")
                } catch (e: InterruptedException) {
                    Log.e(name, "Firebase Token Exception ${e.message}")
                } catch (e: IOException) {
                    Log.e(name, "Firebase Token Exception ${e.message}")
                }

                token
            }

            // Retry every 3 seconds until a token arrives or the attempts run out
            while (getTokenFromFirebase() == null && counter <= 10) {
                // The fetch runs in the condition before the counter check, so when every attempt
                // fails there are 12 fetches with 11 pauses, about 33 seconds.
                Thread.sleep(3000)
                counter += 1
            }

            // Locks the same instance as the @Synchronized ready(), so a token is either sent
            // after ready or saved before ready drains savedToken. If all attempts failed, token
            // stays null: sendToken ignores it and lastToken stays null, so the next register
            // fetches again.
            if (hasNativePermission()) synchronized(this@PushNotificationPlugin) {
                lastToken = token
                val tokenToSend = lastToken

                if (isReady) {
                    webViewSender.sendToken(tokenToSend)
                } else {
                    savedToken = tokenToSend
                }
            }
        }.start()
    }

    override fun javascriptInterface(): PushNotificationPlugin = this
}
