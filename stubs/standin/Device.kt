/*
 * Stands in for the phone's parts that Robolectric, the device here, lacks: the shadows to
 * register (the PDF writer, the camera's session and frames, the video codecs, ...) and install(), which sets up the rest once the app is created
 * (the key store, the screen lock, the camera, Health Connect, ...). AppTestRunner, which the start command and the tests run
 * under, does both; the app's code is unchanged.
 */
package standin

import android.app.Application
import org.robolectric.shadows.ShadowStatFs

object Device {
    val shadows: Array<Class<*>> = arrayOf(
        PdfWriter::class.java, CameraSession::class.java, CameraFrame::class.java, DisplaySurface::class.java,
        HealthConnectService::class.java, ClipExtractor::class.java, SurfaceEncoder::class.java, EncoderProfilesOf::class.java,
        ClipMuxer::class.java, ClipRetriever::class.java, Gpu.Egl::class.java, Gpu.Ext::class.java, Gpu.Gles::class.java, CameraTexture::class.java,
    )

    fun install(app: Application) {
        AndroidKeyStoreProvider.install()
        ScreenLock.install(app)
        DeviceCamera.install(app)
        HealthStore.install(app)
        VideoCodecs.install()
        VideoEncoder.install()
        // the phone's storage, which the video recorder checks: 2 GB of 4 free
        ShadowStatFs.registerStats(app.dataDir, 1 shl 20, 1 shl 19, 1 shl 19)
    }
}
