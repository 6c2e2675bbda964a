/*
 * Opens a chosen video and builds a BarSetup from its info and first frame. It returns null when
 * either cannot be read or anything throws, logging the throwable.
 */
package `fun`.harshit.keelgym.ui

import android.content.Context
import android.net.Uri
import `fun`.harshit.keelgym.bar.VideoDecoder
import `fun`.harshit.keelgym.data.CrashLog

suspend fun VideoSetupTask(
    ctx: Context,
    uri: Uri,
    meta: RecordMeta?,
): BarSetup? {
    return try {
        val info = VideoDecoder.info(ctx, uri) ?: return null
        val first = VideoDecoder.frameAt(ctx, uri, 0.0) ?: return null
        val s = BarSetup(uri, info, first)
        // Plate values are fractions of the frame and are used only when all three are present.
        // For example, plateX 0.5 on a 1920 px width gives cx 960; the radius is scaled by the
        // height.
        if (meta?.plateX != null && meta.plateY != null && meta.plateR != null) {
            s.cx = (meta.plateX * info.width).toFloat()
            s.cy = (meta.plateY * info.height).toFloat()
            s.radius = (meta.plateR * info.height).toFloat()
            refinePlate(s)
            s.edgeNext = false
        }
        s
    } catch (t: Throwable) {
        CrashLog.error("bar: opening video", t)
        null
    }
}
