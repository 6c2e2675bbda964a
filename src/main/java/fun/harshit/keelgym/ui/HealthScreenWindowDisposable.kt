/*
 * On dispose, clears FLAG_SECURE from the window, if there is one. Then it locks HealthVault when
 * Settings.healthLockMin is 0 and otherwise calls HealthVault.touch().
 */
package `fun`.harshit.keelgym.ui

import android.view.Window
import android.view.WindowManager
import androidx.compose.runtime.DisposableEffectResult
import `fun`.harshit.keelgym.Settings
import `fun`.harshit.keelgym.health.HealthVault

internal class HealthScreenWindowDisposable(private val window: Window?) : DisposableEffectResult {
    override fun dispose() {
        window?.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
        if (Settings.healthLockMin == 0) HealthVault.lock() else HealthVault.touch()
    }
}
