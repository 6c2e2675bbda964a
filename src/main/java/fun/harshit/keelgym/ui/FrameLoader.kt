package `fun`.harshit.keelgym.ui

import android.graphics.Bitmap
import androidx.compose.runtime.MutableLongState
import `fun`.harshit.keelgym.bar.FrameSource

/** Reads the frame at the current moment; null if reading fails. */
internal suspend fun loadFrame(source: FrameSource, frameTime: MutableLongState): Bitmap? =
    runCatching { source.frameAt(frameTime.longValue, 1200) }.getOrNull()
