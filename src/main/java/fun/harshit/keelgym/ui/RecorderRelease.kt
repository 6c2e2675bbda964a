/*
 * Tears down a recording screen on dispose: stops any active recording, shuts down the executor
 * and waits briefly, then releases the live analyzer.
 */
package `fun`.harshit.keelgym.ui

import androidx.camera.video.Recording
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState
import `fun`.harshit.keelgym.bar.LiveAnalyzer
import java.util.concurrent.ExecutorService
import java.util.concurrent.TimeUnit

class RecorderRelease(
    private val exec: ExecutorService,
    private val analyzer: LiveAnalyzer,
    private val active: MutableState<Recording?>,
) : DisposableEffectResult {
    override fun dispose() {
        try {
            active.value?.stop()
        } catch (_: Throwable) {
            // Errors while stopping the recording are ignored.
        }
        // Shutdown comes before release, so the executor takes no new analysis work once the
        // analyzer is freed.
        exec.shutdown()
        try {
            exec.awaitTermination(300, TimeUnit.MILLISECONDS)
        } catch (_: Throwable) {
            // Errors while waiting for the executor are ignored.
        }
        analyzer.release()
    }
}
