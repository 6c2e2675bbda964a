package `fun`.harshit.keelgym.ui

import android.content.Context
import `fun`.harshit.keelgym.bar.VideoDecoder
import `fun`.harshit.keelgym.logic.BarMath
import kotlinx.coroutines.CoroutineScope

/** Decodes the video frame at a sample's time; null when decoding fails. */
internal class FrameDecodeTask(
    private val context: Context,
    private val setup: BarSetup,
    private val sample: BarMath.Sample,
) {
    /**
     * The sample time is scaled by setup.slow before seeking. Any exception from the decoder
     * becomes null instead of propagating.
     */
    suspend operator fun CoroutineScope.invoke() =
        runCatching { VideoDecoder.frameAt(context, setup.uri, sample.t * setup.slow) }
            .getOrNull()
}
