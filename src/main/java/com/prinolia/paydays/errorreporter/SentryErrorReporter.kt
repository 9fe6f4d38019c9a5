/*
 * Sends breadcrumbs, messages and exceptions to Sentry by mapping each interface call onto the
 * Sentry static API. On construction it tags the global scope with the device id, the wrapper
 * build version and the installed app version, so later events carry them. A throwable goes either
 * straight through captureException or inside a hand-built event.
 */
package com.prinolia.paydays.errorreporter

import com.prinolia.paydays.BuildConfig
import com.prinolia.paydays.DeviceIdStore
import com.prinolia.paydays.webview.CurrentInstalledVersionRepository
import io.sentry.Sentry
import io.sentry.SentryEvent
import io.sentry.SentryLevel
import io.sentry.protocol.Message

class SentryErrorReporter(
    private val deviceIdStore: DeviceIdStore,
    private val currentInstalledVersionRepository: CurrentInstalledVersionRepository
) :
    ErrorReporter {
    /**
     * The three tag values are read once, when the reporter is constructed. A later change to the
     * installed version is not reflected unless the scope is configured again.
     */
    init {
        Sentry.configureScope {
            it.setTag("deviceNativeId", deviceIdStore.deviceId)
            it.setTag("wrapperVersion", BuildConfig.VERSION_NAME)
            it.setTag("appVersion", currentInstalledVersionRepository.currentVersion)
        }
    }

    override fun leaveBreadcrumb(message: String) {
        Sentry.addBreadcrumb(message)
    }

    override fun captureMessage(message: String, fatal: Boolean) {
        // fatal true maps to FATAL level and false to INFO, with no level in between.
        Sentry.captureMessage(message, if (fatal) SentryLevel.FATAL else SentryLevel.INFO)
    }

    override fun reportError(throwable: Throwable) {
        // Defaults to reportAtLocation true, which is the plain captureException path.
        reportError(throwable, true)
    }

    override fun reportError(throwable: Throwable, reportAtLocation: Boolean) {
        if (reportAtLocation) {
            Sentry.captureException(throwable)
        } else {
            // With reportAtLocation false, the event is assembled by hand. Its message is the
            // throwable's message, which may be null, its level is ERROR and its logger is this
            // class's name, with the throwable attached.
            val sentryEvent = SentryEvent().apply {
                message = Message().apply {
                    message = throwable.message
                }
                level = SentryLevel.ERROR
                logger = SentryErrorReporter::class.java.name
                setThrowable(throwable)
            }
            Sentry.captureEvent(sentryEvent)
        }
    }
}
