/*
 * Asks the user to confirm with a biometric or the screen lock before private data is included.
 * The composable returns a remembered launcher, and each call checks for a FragmentActivity and a
 * usable authenticator before showing the system prompt. Results go to onUnavailable with a
 * message, to onUnlockedHere when success also unlocks HealthVault, and to onResult.
 */
package `fun`.harshit.keelgym.ui.spec.export

import android.content.Context
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import `fun`.harshit.keelgym.health.HealthVault
import `fun`.harshit.keelgym.ui.activityOf

@Composable
fun rememberSensitiveConfirm(
    onUnavailable: (String) -> Unit,
    onUnlockedHere: () -> Unit,
    onResult: (ok: Boolean) -> Unit,
): () -> Unit {
    val ctx = LocalContext.current
    // Keyed only on the Context, so the lambda is rebuilt when the Context changes and otherwise
    // keeps the callbacks it captured first.
    return remember(ctx) { { confirmFingerprint(ctx, onUnavailable, onUnlockedHere, onResult) } }
}

private fun confirmFingerprint(
    ctx: Context,
    onUnavailable: (String) -> Unit,
    onUnlockedHere: () -> Unit,
    onResult: (ok: Boolean) -> Unit,
) {
    // BiometricPrompt needs a FragmentActivity. Without one this reports unavailable and returns
    // without calling onResult.
    val activity = ctx.activityOf() as? FragmentActivity
    if (activity == null) { onUnavailable("Could not ask for your fingerprint here."); return }
    // Any biometric (BIOMETRIC_WEAK) or the screen lock (DEVICE_CREDENTIAL), so a device with
    // no enrolled fingerprint can still confirm with its PIN, pattern or password.
    val biometricOrCredential = BiometricManager.Authenticators.BIOMETRIC_WEAK or BiometricManager.Authenticators.DEVICE_CREDENTIAL
    val canOnDevice = BiometricManager.from(ctx).canAuthenticate(biometricOrCredential)
    // Any status other than success, such as nothing enrolled, stops here, also without calling
    // onResult.
    if (canOnDevice != BiometricManager.BIOMETRIC_SUCCESS) {
        onUnavailable("Set a screen lock or fingerprint in Android settings first. Private data needs it to leave the phone.")
        return
    }
    val prompt = BiometricPrompt(activity, ContextCompat.getMainExecutor(ctx), object : BiometricPrompt.AuthenticationCallback() {
        override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
            // The vault is unlocked only if it exists and is still locked. onUnlockedHere fires
            // only when that unlock returns true, and onResult(true) follows in every case.
            if (HealthVault.exists(ctx) && !HealthVault.unlocked && HealthVault.unlock(ctx)) onUnlockedHere()
            onResult(true)
        }

        override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
            // User cancel and the negative button end quietly, while other errors pass their
            // system message on. Every error path then reports false.
            if (errorCode != BiometricPrompt.ERROR_USER_CANCELED && errorCode != BiometricPrompt.ERROR_NEGATIVE_BUTTON) {
                onUnavailable(errString.toString())
            }
            onResult(false)
        }
    })
    prompt.authenticate(
        // title, subtitle and allowed authenticators
        BiometricPrompt.PromptInfo.Builder().apply {
            setTitle("Keel Gym")
            setSubtitle("Confirm to include private data")
            setAllowedAuthenticators(biometricOrCredential)
        }.build()
    )
}
