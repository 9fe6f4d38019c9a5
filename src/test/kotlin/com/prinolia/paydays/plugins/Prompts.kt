package com.prinolia.paydays.plugins

import android.content.DialogInterface
import android.os.Looper
import androidx.biometric.BiometricPrompt
import androidx.biometric.BiometricViewModel
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricManager
import org.robolectric.shadows.ShadowBiometricPrompt
import org.robolectric.util.ReflectionHelpers
import android.hardware.biometrics.BiometricManager as SystemBiometricManager
import android.hardware.biometrics.BiometricPrompt as SystemPrompt

/** Strong biometrics enrolled on the device, or none (the system's BiometricManager answers). */
fun enrolBiometrics(enrolled: Boolean) {
    val manager = RuntimeEnvironment.getApplication().getSystemService(SystemBiometricManager::class.java)
    Shadow.extract<ShadowBiometricManager>(manager).setCanAuthenticate(enrolled)
}

/** The system's prompt on screen, if one is. */
fun promptShown(): SystemPrompt? = ShadowBiometricPrompt.getCurrentPrompt()

/**
 * The person passes the system prompt: the system answers androidx.biometric's callback with the
 * CryptoObject the app gave (androidx keeps it in the activity's BiometricViewModel).
 */
fun passPrompt(activity: FragmentActivity) {
    val viewModel = ViewModelProvider(activity)[BiometricViewModel::class.java]
    val crypto = ReflectionHelpers.callInstanceMethod<BiometricPrompt.CryptoObject?>(viewModel, "getCryptoObject")
    val result = SystemPrompt.AuthenticationResult(
        crypto?.cipher?.let { SystemPrompt.CryptoObject(it) },
        BiometricPrompt.AUTHENTICATION_RESULT_TYPE_BIOMETRIC,
    )
    val session = checkNotNull(ReflectionHelpers.getStaticField<Any>(ShadowBiometricPrompt::class.java, "currentAuthenticateSession")) { "No prompt shown" }
    ReflectionHelpers.setStaticField(ShadowBiometricPrompt::class.java, "currentAuthenticateSession", null)
    ReflectionHelpers.getField<SystemPrompt.AuthenticationCallback>(session, "callback").onAuthenticationSucceeded(result)
    shadowOf(Looper.getMainLooper()).idle()
}

/** The system prompt ends with an error (for example 10, the person cancelled it). */
fun failPrompt(code: Int, message: String) {
    ShadowBiometricPrompt.authenticateCurrentSessionWithError(code, message)
    shadowOf(Looper.getMainLooper()).idle()
}

/** The person presses the prompt's negative button. */
fun pressNegativeButton() {
    val button = ReflectionHelpers.getField<Any>(promptShown(), "mNegativeButtonInfo")
    ReflectionHelpers.getField<DialogInterface.OnClickListener>(button, "listener").onClick(null, DialogInterface.BUTTON_NEGATIVE)
    shadowOf(Looper.getMainLooper()).idle()
}
