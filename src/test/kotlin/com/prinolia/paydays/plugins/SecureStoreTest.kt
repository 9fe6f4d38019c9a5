/*
 * Tests SecureStorePlugin's plain and biometric-protected storage through its `_SecureStore`
 * interface. Plain calls return at once. Protected calls take a promise id, show a biometric
 * prompt driven by the Prompts helpers, and answer through resolvePromise(id, value, error), which
 * is read with webView.page(). A page() call after each protected call lets the posted prompt
 * appear before the helper passes or fails it. A second page() then reads the answer.
 */
package com.prinolia.paydays.plugins

import android.content.Context
import android.security.keystore.KeyPermanentlyInvalidatedException
import android.webkit.WebView
import com.prinolia.paydays.CryptographyManager
import com.prinolia.paydays.R
import com.prinolia.paydays.launchMain
import devicekeystore.AndroidKeyStoreProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import javax.crypto.Cipher

@RunWith(RobolectricTestRunner::class)
class SecureStoreTest {
    /**
     * Init blocks and property initializers run in order, so the keystore provider is installed
     * before launchMain.
     */
    init {
        AndroidKeyStoreProvider.install()
    }

    private val activity = launchMain().get()
    private val webView = activity.findViewById<WebView>(R.id.main_webview)
    private val plugin = shadowOf(webView).getJavascriptInterface("_SecureStore") as SecureStorePlugin


    @Test
    fun storesPlainAndProtectedValues() {
        // Plain values round-trip: after nativeDelete the value reads back as null and its key no
        // longer exists.
        plugin.nativeSetString("name", "Ada")
        assertEquals("Ada", plugin.nativeGetString("name"))
        assertTrue(plugin.nativeCheckKeyExists("name"))
        plugin.nativeDelete("name")
        assertNull(plugin.nativeGetString("name"))
        assertFalse(plugin.nativeCheckKeyExists("name"))

        enrolBiometrics(true)
        // The last argument, "0", is the promise id echoed back as resolvePromise's first
        // argument.
        plugin.nativeSetProtectedString("pin", "1234", "0")
        webView.page()
        passPrompt(activity)
        // A successful write resolves with "success" and an empty error.
        assertEquals("window._SecureStore.resolvePromise(\"0\", \"success\", \"\")", webView.page())
        assertTrue(plugin.nativeCheckProtectedKeyExists("pin"))

        plugin.nativeGetProtectedString("pin", "1")
        webView.page()
        passPrompt(activity)
        assertEquals("window._SecureStore.resolvePromise(\"1\", \"1234\", \"\")", webView.page())

        plugin.nativeSetString("name", "Ada")
        // Deleting all preferences removes both the plain and the protected keys.
        plugin.nativeDeleteAllPreferences()
        assertFalse(plugin.nativeCheckKeyExists("name"))
        assertFalse(plugin.nativeCheckProtectedKeyExists("pin"))
    }

    @Test
    fun refusalsAndMissingValuesReject() {
        // Without enrolled biometrics the call rejects at once with biometrics_unavailable, and no
        // prompt appears.
        enrolBiometrics(false)
        plugin.nativeSetProtectedString("pin", "1234", "0")
        assertEquals("window._SecureStore.resolvePromise(\"0\", \"\", \"biometrics_unavailable\")", webView.page())

        enrolBiometrics(true)
        plugin.nativeSetProtectedString("pin", "1234", "1")
        webView.page()
        // The cancel code (10) is reported as biometrics_rejected.
        failPrompt(10, "Cancelled")
        assertEquals("window._SecureStore.resolvePromise(\"1\", \"\", \"biometrics_rejected\")", webView.page())
        plugin.nativeSetProtectedString("pin", "1234", "2")
        webView.page()
        // The negative button is also reported as biometrics_rejected.
        pressNegativeButton()
        assertEquals("window._SecureStore.resolvePromise(\"2\", \"\", \"biometrics_rejected\")", webView.page())
        plugin.nativeSetProtectedString("pin", "1234", "2b")
        webView.page()
        // Other prompt errors are reported as a plain "error".
        failPrompt(7, "Too many attempts")
        assertEquals("window._SecureStore.resolvePromise(\"2b\", \"\", \"error\")", webView.page())
        // None of the failed writes stored a value.
        assertFalse(plugin.nativeCheckProtectedKeyExists("pin"))

        // A missing key rejects with "error" without showing a prompt.
        plugin.nativeGetProtectedString("pin", "3")
        assertEquals("window._SecureStore.resolvePromise(\"3\", \"\", \"error\")", webView.page())

        // A stored value without its IV cannot be read: it is dropped, and the page is told.
        activity.getSharedPreferences("__WS__SP__Store__", Context.MODE_PRIVATE).edit().putString("pin", "garbled").commit()
        plugin.nativeGetProtectedString("pin", "4")
        assertEquals("window._SecureStore.resolvePromise(\"4\", \"\", \"error\")", webView.page())
        // The unreadable value is removed as well as reported.
        assertFalse(plugin.nativeCheckProtectedKeyExists("pin"))
    }

    @Test
    fun aNewBiometricDropsTheValuesTheOldKeyCannotRead() {
        enrolBiometrics(true)
        plugin.nativeSetProtectedString("card", "4242", "0")
        webView.page()
        passPrompt(activity)

        // A new biometric is enrolled, so the device's key is permanently invalidated.
        val device = ReflectionHelpers.getField<CryptographyManager>(plugin, "cryptographyManager")
        // Delegation keeps the real manager for every call except getting an encryption cipher.
        ReflectionHelpers.setField(plugin, "cryptographyManager", object : CryptographyManager by device {
            var invalidated = true
            override fun getInitializedCipherForEncryption(secretKeyName: String): Cipher {
                // Only the first encryption attempt throws the invalidation exception. Later
                // attempts reach the real manager.
                if (invalidated) { invalidated = false; throw KeyPermanentlyInvalidatedException() }
                return device.getInitializedCipherForEncryption(secretKeyName)
            }
        })
        plugin.nativeSetProtectedString("pin", "1234", "1")
        webView.page()
        passPrompt(activity)
        // The write still succeeds after the invalidation.
        assertEquals("window._SecureStore.resolvePromise(\"1\", \"success\", \"\")", webView.page())

        plugin.nativeGetProtectedString("card", "2")
        // "card" was written with the old key, so reading it rejects with "error" without a
        // prompt.
        assertEquals("window._SecureStore.resolvePromise(\"2\", \"\", \"error\")", webView.page())
        plugin.nativeGetProtectedString("pin", "3")
        webView.page()
        passPrompt(activity)
        // "pin", written after the invalidation, can still be read.
        assertEquals("window._SecureStore.resolvePromise(\"3\", \"1234\", \"\")", webView.page())
    }
}
