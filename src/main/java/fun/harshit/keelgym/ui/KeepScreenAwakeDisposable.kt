/*
 * Clears the window's keep-screen-on flag when the Compose effect that returned this object is
 * disposed; with a null window, dispose does nothing.
 */
package `fun`.harshit.keelgym.ui

import android.view.Window
import android.view.WindowManager
import androidx.compose.runtime.DisposableEffectResult

class KeepScreenAwakeDisposable(private val window: Window?) : DisposableEffectResult {
  override fun dispose() {
    if (window != null) {
      window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }
  }
}
