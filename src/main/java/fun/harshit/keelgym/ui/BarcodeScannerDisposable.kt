/*
 * Releases a barcode scan's resources when its Compose effect leaves composition. Dispose unbinds
 * the camera provider's use cases, shuts down the executor and closes the scanner, in that order.
 */
package `fun`.harshit.keelgym.ui

import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import com.google.common.util.concurrent.ListenableFuture
import com.google.mlkit.vision.barcode.BarcodeScanner
import java.util.concurrent.ExecutorService

/** DisposableEffectResult that releases the camera binding, executor and scanner of the barcode scan. */
class BarcodeScannerDisposable(
    private val disposableEffect: DisposableEffectScope,
    private val executor: ExecutorService,
    private val scanner: BarcodeScanner,
    private val future: ListenableFuture<ProcessCameraProvider>,
) : DisposableEffectResult {
    override fun dispose() {
        // The call to future.get() blocks until the provider future completes. runCatching
        // swallows a failed or cancelled future, so the executor and scanner are still released.
        runCatching { future.get().unbindAll() }
        executor.shutdown()
        scanner.close()
    }
}
