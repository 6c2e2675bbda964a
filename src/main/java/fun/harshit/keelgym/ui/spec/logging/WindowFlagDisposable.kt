/*
 * Ends a Compose DisposableEffect by clearing the window's keep-screen-on flag; a null window does
 * nothing.
 */
package `fun`.harshit.keelgym.ui.spec.logging

import androidx.compose.runtime.DisposableEffectResult

class WindowFlagDisposable(private val win: android.view.Window?) : DisposableEffectResult {
    override fun dispose() {
        win?.clearFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }
}
