/*
 * Connects the web page to the AndroidX biometric prompt, limited to strong biometrics. The
 * injected script adds promise-based isAvailable and show functions to
 * window._BiometricAuthentication and calls isNativeAvailable and nativeShow on that same object.
 * show stores its resolve and reject functions as onAuthenticated and onFailedAuthentication. The
 * native side later settles the promise by evaluating JavaScript that calls those stored
 * functions. Calling show again before the first call settles replaces the stored functions.
 */
package com.prinolia.paydays.plugins

import android.app.Activity
import android.os.Handler
import android.webkit.JavascriptInterface
import android.webkit.WebView
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricManager.Authenticators.BIOMETRIC_STRONG
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity

class BiometricAuthenticationPlugin(
  private val activity: FragmentActivity,
  val webView: WebView,
  handlerProvider: () -> Handler,
  private val biometricManagerProvider: (Activity) -> BiometricManager = {
    BiometricManager.from(activity)
  },
  private val biometricPromptInfoBuilderProvider: () -> BiometricPrompt.PromptInfo.Builder = {
    BiometricPrompt.PromptInfo.Builder()
  },
  private val biometricPromptProvider:
    (BiometricPrompt.AuthenticationCallback) -> BiometricPrompt = {
      BiometricPrompt(activity, ContextCompat.getMainExecutor(activity), it)
    },
) : Plugin(handlerProvider) {

  override val name: String = "BiometricAuthentication"

  override fun asJavascriptExpression(): String {
    return """
        (function() {
            window._$name.isAvailable = function() {
                const that = this;
                return new Promise(function(resolve, reject) {
                    const result = JSON.parse(that.isNativeAvailable());
                    if (result.type == 'none') {
                        reject();
                    } else {
                        resolve(result);
                    }
                });
            };
            window._$name.show = function() {
                const that = this;
                return new Promise(function(resolve, reject) {
                    window._$name.onAuthenticated = resolve;
                    window._$name.onFailedAuthentication = reject;
                    that.nativeShow();
                });
            }

            return window._$name;
        })()
        """.trimIndent()
  }

  // Returns JSON text that isAvailable parses: {"type":"finger"} resolves the promise and
  // {"type":"none"} rejects it. "finger" is reported whenever strong biometric authentication is
  // possible.
  @JavascriptInterface
  fun isNativeAvailable(): String =
    "{\"type\":\"${if (canAuthenticateWithBiometrics()) "finger" else "none"}\"}"

  @JavascriptInterface
  @Suppress("unused")
  fun ready() {
    // NOOP
  }

  @JavascriptInterface
  fun nativeShow() {
    val onSuccess: () -> Unit = {
      webView.evaluateJavascript("window._$name.onAuthenticated({})", null)
    }
    val onFailure: (String) -> (Unit) = { errorMessage ->
      webView.evaluateJavascript(
        "window._$name.onFailedAuthentication({message:\"$errorMessage\"})",
        null
      )
    }
    // JavascriptInterface methods run on a WebView background thread, but the prompt and
    // evaluateJavascript need the main thread. The availability check is repeated here because it
    // can change after the page calls isAvailable.
    runOnUiThread {
      if (canAuthenticateWithBiometrics()) {
        showBiometricPrompt(onSuccess, onFailure)
      } else {
        onFailure("Could not authenticate.")
      }
    }
  }

  private fun canAuthenticateWithBiometrics(): Boolean =
    biometricManagerProvider.invoke(activity).canAuthenticate(BIOMETRIC_STRONG) ==
      BiometricManager.BIOMETRIC_SUCCESS

  private fun showBiometricPrompt(onSuccess: () -> Unit, onError: (String) -> Unit) {
    // Because device credentials are not allowed, a negative button text is required; build()
    // rejects the info without one.
    val promptInfo = biometricPromptInfoBuilderProvider.invoke()
      .setTitle("Biometric Login")
      .setSubtitle("Authenticate via Biometric")
      .setDescription("Please authenticate here")
      .setAllowedAuthenticators(BIOMETRIC_STRONG)
      .setNegativeButtonText("Cancel")
      .setConfirmationRequired(true)
      .build()

    biometricPromptProvider.invoke(
      object : BiometricPrompt.AuthenticationCallback() {
        override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
          onSuccess()
        }

        override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
          onError(errString.toString())
        }

        // A single rejected attempt leaves the prompt open, so the promise settles only on success
        // or on an error. Pressing Cancel counts as an error.
        override fun onAuthenticationFailed() {}
      }
    ).authenticate(promptInfo)
  }

  // Unlike AppInformationPlugin, this returns itself, so its annotated methods can serve as the
  // interface object.
  override fun javascriptInterface(): BiometricAuthenticationPlugin? = this
}
