/*
 * Defines the closed set of update outcomes the UI can show, each a singleton carrying three flags
 * and producing a localized title and message from Resources. SimpleStringsUpdateStatus supplies
 * the common case of two fixed string resources with both splash and interaction flags off.
 */
package com.prinolia.paydays.downloader

import android.content.res.Resources
import androidx.annotation.StringRes
import com.prinolia.paydays.R

/**
 * Flags are passed by position, in the order error, splash, user interaction.
 */
sealed class UpdateStatus(
    val isError: Boolean,
    val isOnSplash: Boolean,
    val isUserInteractionRequired: Boolean
) {

    abstract fun title(resources: Resources): String
    abstract fun message(resources: Resources): String

    /**
     * The only status that is not an error, and it has empty texts.
     */
    object NoUpdate : UpdateStatus(false, false, false) {
        override fun title(resources: Resources): String = ""
        override fun message(resources: Resources): String = ""
    }

    /**
     * The three simple statuses pass true for isError, so each of them counts as an error.
     */
    object NoNetworkError : SimpleStringsUpdateStatus(
        R.string.app_update_error_network_title,
        R.string.app_update_error_network_message,
        true
    )

    object InsufficientFreeSpaceError : SimpleStringsUpdateStatus(
        R.string.app_update_error_no_space_title,
        R.string.app_update_error_no_space_message,
        true
    )

    object UnknownStatus : SimpleStringsUpdateStatus(
        R.string.app_update_error_unknown_title,
        R.string.app_update_error_unknown_message,
        true
    )

    /**
     * The only status that requires user interaction; its message fills the app name into the
     * string's format argument.
     */
    object Fatal : UpdateStatus(true, false, true) {
        override fun title(resources: Resources): String =
            resources.getString(R.string.app_update_error_fatal_title)

        override fun message(resources: Resources): String =
            resources.getString(R.string.app_update_error_fatal_message, resources.getString(R.string.app_name))
    }

    /**
     * Both splash statuses are errors shown on the splash screen that do not require user
     * interaction.
     */
    object SplashNoHostConnection : UpdateStatus(true, true, false) {
        override fun title(resources: Resources): String =
            resources.getString(R.string.no_connection_to_host_title)

        override fun message(resources: Resources): String =
            resources.getString(R.string.no_connection_to_host_subtitle)
    }

    object SplashNoInternetConnection : UpdateStatus(true, true, false) {
        override fun title(resources: Resources): String =
            resources.getString(R.string.no_connection_title)

        override fun message(resources: Resources): String =
            resources.getString(R.string.no_connection_subtitle)
    }

    /**
     * Resolves its title and message from fixed resource ids and always sets isOnSplash and
     * isUserInteractionRequired to false.
     */
    abstract class SimpleStringsUpdateStatus(
        @StringRes
        private val titleResourceId: Int,
        @StringRes
        private val messageResourceId: Int,
        isError: Boolean
    ) : UpdateStatus(isError, false, false) {
        override fun title(resources: Resources): String = resources.getString(titleResourceId)
        override fun message(resources: Resources): String = resources.getString(messageResourceId)
    }
}
