/*
 * Stands in for the phone's screen lock (a fingerprint or PIN set in Android settings) that
 * BiometricPrompt asks: the device says a lock is set, and the person at the prompt confirms or
 * cancels it when told to by answer(). The biometric library's own flow runs unchanged, on
 * Robolectric's shadows of the platform's BiometricManager and BiometricPrompt.
 * Installed where the app runs here by Device.install() (AppTestRunner).
 */
package standin

import android.app.KeyguardManager
import android.content.Context
import android.hardware.biometrics.BiometricManager
import android.hardware.biometrics.BiometricPrompt
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricManager
import org.robolectric.shadows.ShadowBiometricPrompt

object ScreenLock {
    fun install(ctx: Context) {
        Shadow.extract<ShadowBiometricManager>(ctx.getSystemService(BiometricManager::class.java)).apply {
            setCanAuthenticate(true)
            setAuthenticatorType(BiometricManager.Authenticators.BIOMETRIC_WEAK or BiometricManager.Authenticators.DEVICE_CREDENTIAL)
        }
        shadowOf(ctx.getSystemService(KeyguardManager::class.java)).apply {
            setIsDeviceSecure(true)
            setIsKeyguardSecure(true)
        }
    }

    /** The person at the open prompt: confirms with the lock, or cancels it. */
    fun answer(ok: Boolean) =
        if (ok) ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()
        else ShadowBiometricPrompt.authenticateCurrentSessionWithError(BiometricPrompt.BIOMETRIC_ERROR_USER_CANCELED, "Cancelled")
}
