package `fun`.harshit.keelgym.ui

import android.speech.tts.TextToSpeech
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Ref

/** Clears the screen's TTS state, then stops and shuts down the TTS instance. */
class TtsRelease(
    private val tts: MutableState<TextToSpeech?>,
    private val holder: Ref.ObjectRef<TextToSpeech>,
) : DisposableEffectResult {
    override fun dispose() {
        // The state is cleared first, so the screen drops the instance before it is stopped and
        // shut down.
        tts.value = null
        try {
            // The safe calls skip cleanup when the holder has no instance.
            holder.element?.stop()
            holder.element?.shutdown()
        } catch (_: Throwable) {
            // Errors during speech cleanup are ignored.
        }
    }
}
