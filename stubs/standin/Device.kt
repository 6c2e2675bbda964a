/*
 * Stands in for the phone's parts that Robolectric, the device here, lacks: the shadows to
 * register (the PDF writer, the camera's session and frames, the video codecs, ...) and install(), which sets up the rest once the app is created
 * (the key store, the screen lock, the camera, Health Connect, ...). AppTestRunner, which the start command and the tests run
 * under, does both; the app's code is unchanged.
 */
package standin

import android.app.Application

object Device {
    val shadows: Array<Class<*>> = arrayOf(
        PdfWriter::class.java, CameraSession::class.java, CameraFrame::class.java, DisplaySurface::class.java,
        HealthConnectService::class.java, ClipExtractor::class.java, FrameCodec::class.java,
    )

    fun install(app: Application) {
        AndroidKeyStoreProvider.install()
        ScreenLock.install(app)
        DeviceCamera.install(app)
        HealthStore.install(app)
        VideoCodecs.install()
    }
}
