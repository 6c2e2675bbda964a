/*
 * On dispose, blocks until the camera provider future completes and unbinds all its use cases, so
 * the camera is let go with the composition.
 */
package `fun`.harshit.keelgym.ui

import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.compose.runtime.DisposableEffectResult
import com.google.common.util.concurrent.ListenableFuture

class CameraProviderRelease(
    private val future: ListenableFuture<ProcessCameraProvider>,
) : DisposableEffectResult {
    override fun dispose() {
        try {
            future.get().unbindAll()
        } catch (_: Throwable) {
            // Errors while unbinding are ignored.
        }
    }
}
