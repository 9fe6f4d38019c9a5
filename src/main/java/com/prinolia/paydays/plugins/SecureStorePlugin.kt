/*
 * Gives the page in a WebView a store of string values with two tiers: a plain store, and a
 * protected store whose values are encrypted with a key that only a strong biometric check can
 * unlock. The script from asJavascriptExpression wraps the @JavascriptInterface methods in
 * promises. Plain calls settle at once. Protected get and set file their promise under a string
 * id, show a BiometricPrompt on the UI thread, and settle it later when native code calls
 * resolvePromise. CryptographyManager supplies a cipher tied to secretKeyName, and when the key is
 * invalidated the whole protected store is wiped along with it.
 */
package com.prinolia.paydays.plugins

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.os.Handler
import android.security.keystore.KeyPermanentlyInvalidatedException
import android.util.Log
import android.webkit.JavascriptInterface
import android.webkit.WebView
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.prinolia.paydays.CryptographyManager
import org.json.JSONObject

/**
 * The default providers build the real BiometricManager, prompt builder and BiometricPrompt from
 * the activity; passing other lambdas replaces them without changing the rest of the class.
 */
class SecureStorePlugin(
    private val activity: FragmentActivity,
    private val webView: WebView,
    handlerProvider: () -> Handler,
    private val biometricManagerProvider: (Activity) -> BiometricManager = { BiometricManager.from(activity) },
    biometricPromptInfoBuilderProvider: () -> BiometricPrompt.PromptInfo.Builder = { BiometricPrompt.PromptInfo.Builder() },
    private val biometricPromptProvider: (BiometricPrompt.AuthenticationCallback) -> BiometricPrompt = { callback ->
        BiometricPrompt(activity, ContextCompat.getMainExecutor(activity), callback)
    }
) :
    Plugin(handlerProvider) {
    // Interpolated into every script string as window._SecureStore, so this value decides which
    // global object the page uses and which one native code calls back into.
    override val name = "SecureStore"
    // The same alias is used for encryption, decryption and clearKey, so protected values can only
    // be read back while it stays unchanged.
    private var secretKeyName = "__WS__SP__Store__Key__"

    // Shown when storing a protected value; pressing "Not now" reaches onAuthenticationError as
    // ERROR_NEGATIVE_BUTTON and rejects with "biometrics_rejected".
    private var setPinPromptInfo = biometricPromptInfoBuilderProvider()
        .setTitle("Biometric Authentication")
        .setSubtitle("You need to scan biometrics to secure your pin")
        .setDescription("You'll be able to use biometrics instead of your pin. \nYou can enable/disable this in Security Settings later on.")
        .setAllowedAuthenticators(BiometricManager.Authenticators.BIOMETRIC_STRONG)
        .setNegativeButtonText("Not now")
        .setConfirmationRequired(true)
        .build()

    // Shown when reading a protected value; "Use pin instead" rejects with "biometrics_rejected",
    // which lets the page fall back to its own pin entry.
    private var getPinPromptInfo = biometricPromptInfoBuilderProvider()
        .setTitle("Biometric Authentication")
        .setSubtitle("Authenticate to proceed")
        .setDescription("Alternatively, you can use your pin")
        .setAllowedAuthenticators(BiometricManager.Authenticators.BIOMETRIC_STRONG)
        .setNegativeButtonText("Use pin instead")
        .setConfirmationRequired(true)
        .build()

    // Holds plain values exactly as written; nativeDeleteAllPreferences clears this store together
    // with the protected one.
    private var sharedPreferences: SharedPreferences = activity.applicationContext
        .getSharedPreferences("__WS__S__Store__", Context.MODE_PRIVATE)
    // Holds only the encrypted output of encryptData, keyed by the caller's key and never stored
    // as plain text.
    private var protectedSharedPreferences: SharedPreferences = activity.applicationContext
        .getSharedPreferences("__WS__SP__Store__", Context.MODE_PRIVATE)

    private var cryptographyManager = CryptographyManager()

    // The promise executor runs synchronously inside new Promise, so it reads the _guid that was
    // just assigned: the first protected call uses id "0" and stores requests["0"], and the next
    // uses "1". A plain getString rejects on any falsy value, so an empty string is treated like a
    // missing key. checkKeyExists resolves to the strings "true" or "false", not to booleans.
    override fun asJavascriptExpression() = """
        (function() {
            window._${name}.setString = function(key, value, options) {
                const that = this;
                const isProtected = !!options?.isProtected;
                if (isProtected) this._guid = '' + this._nextGuid++;

                return new Promise(function(resolve, reject) {
                    if (isProtected) {
                        try {
                            that.requests[that._guid] = { resolve, reject };
                            that.nativeSetProtectedString(key, value, that._guid);
                        } catch (e) {
                            reject("error");
                        }
                    } else {
                        try {
                            that.nativeSetString(key, value);
                            resolve("success");
                        } catch (e) {
                            reject("error");
                        }
                    }
                });
            };

            window._${name}.getString = function(key, options) {
                const that = this;
                const isProtected = !!options?.isProtected;
                if (isProtected) this._guid = '' + this._nextGuid++;

                return new Promise(function(resolve, reject) {
                    if (isProtected) {
                        try {
                            that.requests[that._guid] = { resolve, reject };
                            that.nativeGetProtectedString(key, that._guid);
                        } catch (e) {
                            reject("error");
                        }
                    } else {
                        try {
                            const val = that.nativeGetString(key);
                            if (val) {
                                resolve(val);
                            } else {
                                reject("error");
                            }
                            resolve(val);
                        } catch (e) {
                            reject("error");
                        }
                    }
                });
            };

            window._${name}.deleteString = function(key, options) {
                const that = this;
                const isProtected = !!options?.isProtected;
                return new Promise(function(resolve, reject) {
                    try {
                        if (isProtected) {
                            that.nativeProtectedDelete(key);
                        } else {
                            that.nativeDelete(key);
                        }
                        resolve("success");
                    } catch (e) {
                        reject("error");
                    }
                });
            };

            window._${name}.deleteAllPreferences = function() {
                const that = this;
                return new Promise(function(resolve, reject) {
                    try {
                        that.nativeDeleteAllPreferences();
                        resolve("success");
                    } catch (e) {
                        reject("error");
                    }
                });
            };

            window._${name}.checkKeyExists = function(key, options) {
                const that = this;
                const isProtected = !!options?.isProtected;
                let val = null;
                return new Promise(function(resolve, reject) {
                    try {
                        if (isProtected) {
                            val = that.nativeCheckProtectedKeyExists(key);
                        } else {
                            val = that.nativeCheckKeyExists(key);
                        }
                        resolve(val ? "true" : "false");
                    } catch (e) {
                        reject("error");
                    }
                });
            };

            window._${name}.requests = {};
            window._${name}._nextGuid = 0;
            window._${name}._guid = "";

            window._${name}.resolvePromise = function(promiseId, data, error) {
                if (error) {
                    this.requests[promiseId].reject(error);
                } else {
                    this.requests[promiseId].resolve(data);
                }

                delete this.requests[promiseId];
            }

            return window._${name};
        })()
        """.trimIndent()

    @JavascriptInterface
    fun nativeSetString(key: String, value: String) {
        // apply writes to disk asynchronously but updates the in-memory map first, so an immediate
        // nativeGetString already sees the new value.
        sharedPreferences.edit().putString(key, value).apply()
    }

    @JavascriptInterface
    fun nativeSetProtectedString(key: String, value: String, id: String) {
        // Checked before any prompt is built, so a device without an enrolled strong biometric
        // gets a settled rejection instead of a request left waiting in requests.
        if (!canAuthenticateWithBiometrics()) {
            runOnUiThread {
                // JSONObject.quote turns the id into a quoted, escaped JS string literal that
                // matches the key stored in requests.
                webView.evaluateJavascript("window._${name}.resolvePromise(${JSONObject.quote(id)}, \"\", \"biometrics_unavailable\")", null)
            }
            return
        }

        // This callback captures key, value and id. It encrypts with the cipher that the
        // successful prompt has just authorized, and only then stores the result and resolves with
        // "success".
        fun onAuthSucceeded(result: BiometricPrompt.AuthenticationResult) {
            val encryptedPayload = cryptographyManager.encryptData(value, result.cryptoObject?.cipher!!)
            protectedSharedPreferences.edit().putString(key, encryptedPayload).apply()
            runOnUiThread {
                webView.evaluateJavascript("window._${name}.resolvePromise(${JSONObject.quote(id)}, \"success\", \"\")", null)
            }
        }

        // JavascriptInterface methods run on a WebView background thread, so the prompt is shown
        // from the UI thread.
        val biometricPrompt = biometricPromptProvider(getAuthCallback(::onAuthSucceeded, id))
        runOnUiThread {
            try {
                // If the key was invalidated, it is deleted with the protected values it can no
                // longer read, and encryption is tried once more with a fresh key. The retry sits
                // outside the try, so a second failure propagates.
                authenticateToEncrypt(biometricPrompt, setPinPromptInfo)
            } catch (e: KeyPermanentlyInvalidatedException) {
                cryptographyManager.clearKey(secretKeyName)
                protectedSharedPreferences.edit().clear().apply()
                authenticateToEncrypt(biometricPrompt, setPinPromptInfo)
            }
        }
    }

    @JavascriptInterface
    fun nativeGetString(key: String): String? {
        // A missing key returns null, which the script's getString turns into a rejection.
        return sharedPreferences.getString(key, null)
    }

    @JavascriptInterface
    fun nativeGetProtectedString(key: String, id: String) {
        // When no payload is stored there is nothing to decrypt, so the request is rejected with
        // "error" and no prompt is shown.
        val encryptedPayload = protectedSharedPreferences.getString(key, null)
        if (encryptedPayload != null) {
            fun onAuthSucceeded(result: BiometricPrompt.AuthenticationResult) {
                // The cipher was set up by getInitializedCipherForDecryption from this same
                // payload, so its setup and the decryption both come from one stored string.
                val decryptedPayload = cryptographyManager.decryptData(encryptedPayload, result.cryptoObject?.cipher!!)
                runOnUiThread {
                    // The stored value is quoted as a JS string literal so it cannot break out of the call
                    webView.evaluateJavascript("window._${name}.resolvePromise(${JSONObject.quote(id)}, ${JSONObject.quote(decryptedPayload)}, \"\")", null)
                }
            }

            val biometricPrompt = biometricPromptProvider(getAuthCallback(::onAuthSucceeded, id))
            runOnUiThread {
                try {
                    // For example, a payload that cannot initialise the cipher raises
                    // IllegalArgumentException, which drops just that key; an invalidated key
                    // wipes the whole protected store.
                    authenticateToDecrypt(biometricPrompt, getPinPromptInfo, encryptedPayload)
                } catch (e: KeyPermanentlyInvalidatedException) {
                    handleError(id, "biometrics_invalid")
                } catch (e: IllegalArgumentException) {
                    handleError(id, "error", key)
                }
            }
        } else runOnUiThread { webView.evaluateJavascript("window._${name}.resolvePromise(${JSONObject.quote(id)}, \"\", \"error\")", null) }
    }

    // With "error" only the named key is removed, so handleError("3", "error", "pin") deletes
    // "pin" and rejects requests["3"] with "error". Any other result deletes the cipher key and
    // every protected value, because they were all encrypted under that one alias.
    private fun handleError(id: String, result: String, key: String = "") {
        when (result) {
            "error" -> {
                protectedSharedPreferences.edit().remove(key).apply()
            }

            else -> {
                cryptographyManager.clearKey(secretKeyName)
                protectedSharedPreferences.edit().clear().apply()
            }
        }
        // Because the third argument is non-empty, resolvePromise rejects with it instead of
        // resolving.
        webView.evaluateJavascript("window._${name}.resolvePromise(${JSONObject.quote(id)}, \"\", ${JSONObject.quote(result)})", null)
    }

    @JavascriptInterface
    fun nativeDeleteAllPreferences() {
        Log.d("SecureStorePlugin", "nativeDeleteAllPreferences called")
        // Both stores are cleared, but the cipher key stays, so new protected values are encrypted
        // under the same alias.
        sharedPreferences.edit().clear().apply()
        protectedSharedPreferences.edit().clear().apply()
    }

    @JavascriptInterface
    fun nativeDelete(key: String) {
        sharedPreferences.edit().remove(key).apply()
    }

    @JavascriptInterface
    fun nativeProtectedDelete(key: String) {
        protectedSharedPreferences.edit().remove(key).apply()
    }

    @JavascriptInterface
    fun nativeCheckKeyExists(key: String): Boolean {
        Log.d("SecureStorePlugin", "nativeCheckKeyExists called with key: $key")
        // An empty string counts as present here, even though the script's getString rejects it.
        return sharedPreferences.getString(key, null) != null
    }

    @JavascriptInterface
    fun nativeCheckProtectedKeyExists(key: String): Boolean {
        Log.d("SecureStorePlugin", "nativeCheckProtectedKeyExists called with key: $key")
        Log.d("SecureStorePlugin", "protectedSharedPreferences.contains(key): ${protectedSharedPreferences.contains(key)}")
        // Only checks whether a payload exists, with no prompt and no decryption, so it can report
        // true for a value that can no longer be decrypted.
        return protectedSharedPreferences.contains(key)
    }

    // The callback settles the promise for the id it was created with, so each prompt answers only
    // the request that opened it.
    private fun getAuthCallback(
        onSuccess: (BiometricPrompt.AuthenticationResult) -> Unit,
        id: String,
    ): BiometricPrompt.AuthenticationCallback =
        object : BiometricPrompt.AuthenticationCallback() {
            // Every error settles the promise, so none is left pending in requests.
            override fun onAuthenticationError(
                errorCode: Int,
                errString: CharSequence,
            ) {
                // User cancelled the prompt or pressed the negative button; any other error, such as
                // a lockout, a timeout or a hardware error, rejects with "error"
                val error = if (errorCode == BiometricPrompt.ERROR_USER_CANCELED || errorCode == BiometricPrompt.ERROR_NEGATIVE_BUTTON) "biometrics_rejected" else "error"
                // WebView methods must be called on the UI thread, and the callback can arrive on
                // the main executor the prompt was given or be invoked elsewhere.
                runOnUiThread {
                    webView.evaluateJavascript("window._${name}.resolvePromise(${JSONObject.quote(id)}, \"\", ${JSONObject.quote(error)})", null)
                }
            }

            // onAuthenticationFailed is not overridden; a biometric that is not recognised leaves
            // the prompt open for another try instead of settling the promise.
            override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                onSuccess(result)
            }
        }

    // canAuthenticate returns BIOMETRIC_SUCCESS only when the device has strong biometric hardware
    // and an enrolled biometric; any other status counts as unavailable.
    private fun canAuthenticateWithBiometrics(): Boolean {
        return biometricManagerProvider(activity).canAuthenticate(
            BiometricManager.Authenticators.BIOMETRIC_STRONG
        ) == BiometricManager.BIOMETRIC_SUCCESS
    }

    private fun authenticateToEncrypt(
        biometricPrompt: BiometricPrompt,
        promptInfo: BiometricPrompt.PromptInfo
    ) {
        // Checked again just before the cipher is created. The callers' catch blocks handle a
        // KeyPermanentlyInvalidatedException thrown from within this call.
        if (canAuthenticateWithBiometrics()) {
            val cipher = cryptographyManager.getInitializedCipherForEncryption(secretKeyName)
            biometricPrompt.authenticate(promptInfo, BiometricPrompt.CryptoObject(cipher))
        }
    }

    private fun authenticateToDecrypt(
        biometricPrompt: BiometricPrompt,
        promptInfo: BiometricPrompt.PromptInfo,
        encryptedPayload: String,
    ) {
        if (canAuthenticateWithBiometrics()) {
            // A payload that cannot be parsed into cipher parameters surfaces as an
            // IllegalArgumentException, which nativeGetProtectedString turns into removal of that
            // key.
            val cipher = cryptographyManager.getInitializedCipherForDecryption(secretKeyName, encryptedPayload)
            biometricPrompt.authenticate(promptInfo, BiometricPrompt.CryptoObject(cipher))
        }
    }

    // The plugin object itself carries the @JavascriptInterface methods that the injected script
    // calls as native functions.
    override fun javascriptInterface() = this
}
