/*
 * Decides whether a web view navigation is handled outside the page. Mailto links open an email
 * compose intent and local-origin URLs stay in the view (false). Every other URI is handed to an
 * external viewer (true).
 */
package com.prinolia.paydays.webview

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.net.MailTo

class UriOverrider {

    fun overrideUri(context: Context, uri: Uri): Boolean {
        val uriString = uri.toString()

        when {
            uriString.startsWith("mailto:") -> context.startActivity(newEmailIntent(uri))
            uriString.startsWith("https://localhost/") -> return false
            else -> context.startActivity(Intent(Intent.ACTION_VIEW, uri))
        }
        return true
    }

    /**
     * Copies the recipient, body, subject and cc from the parsed mailto into the send-intent
     * extras.
     */
    private fun newEmailIntent(uri: Uri): Intent {
        val mailUri = MailTo.parse(uri.toString())
        val emailIntent = Intent(Intent.ACTION_SEND)

        emailIntent.putExtra(Intent.EXTRA_EMAIL, arrayOf(mailUri.to))
        emailIntent.putExtra(Intent.EXTRA_TEXT, mailUri.body)
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, mailUri.subject)
        emailIntent.putExtra(Intent.EXTRA_CC, arrayOf(mailUri.cc))
        emailIntent.type = "message/rfc822"
        return emailIntent
    }
}
