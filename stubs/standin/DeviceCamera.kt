/*
 * Stands in for the phone's back camera, which CameraX's camera2 implementation opens: a camera
 * in the platform's CameraManager (Robolectric's shadows of camera2) whose repeating capture
 * hands a frame to every image reader among its targets, and to every surface texture (CameraX's
 * OpenGL processor's input, the frame stamped with its time), as the camera hardware does. What the
 * camera sees is set with show(): a luminance picture made for each stream's size (a barcode that
 * zxing draws, with showBarcode()). The display's part for the preview (a SurfaceView gets a
 * surface once attached) is here too. Installed where the app runs here by Device (AppTestRunner);
 * the camera permission counts as granted.
 */
package standin

import android.Manifest
import android.app.Application
import android.graphics.Rect
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.hardware.camera2.CameraMetadata
import android.hardware.camera2.CaptureRequest
import android.graphics.PixelFormat
import android.graphics.SurfaceTexture
import android.os.Handler
import android.os.Looper
import android.util.Range
import android.util.Size
import android.view.Surface
import android.view.SurfaceHolder
import android.view.SurfaceView
import com.google.zxing.BarcodeFormat
import com.google.zxing.MultiFormatWriter
import java.lang.ref.WeakReference
import java.nio.ByteBuffer
import java.util.concurrent.Executor
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowCameraCaptureSessionImpl
import org.robolectric.shadows.ShadowCameraCharacteristics
import org.robolectric.shadows.ShadowCameraManager
import org.robolectric.shadows.ShadowImageReader
import org.robolectric.shadows.ShadowSurface
import org.robolectric.shadows.ShadowSurfaceTexture
import org.robolectric.shadows.ShadowSurfaceView
import org.robolectric.shadows.StreamConfigurationMapBuilder
import org.robolectric.util.ReflectionHelpers

object DeviceCamera {
    /** The luminance (width x height, row by row) of what the camera sees. */
    @Volatile var scene: (Int, Int) -> ByteArray = { w, h -> ByteArray(w * h) { 120 } }

    fun show(picture: (Int, Int) -> ByteArray) { scene = picture }

    /** A product's EAN-13 barcode filling the middle of the view, dark bars on white. */
    fun showBarcode(code: String) = show { w, h ->
        val m = MultiFormatWriter().encode(code, BarcodeFormat.EAN_13, w * 3 / 4, h / 2)
        val x0 = (w - m.width) / 2
        val y0 = (h - m.height) / 2
        ByteArray(w * h) { i ->
            val x = i % w - x0
            val y = i / w - y0
            (if (x in 0 until m.width && y in 0 until m.height && m[x, y]) 16 else 235).toByte()
        }
    }

    private val sizes = listOf(Size(640, 480), Size(320, 240))

    fun install(app: Application) {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val c = ShadowCameraCharacteristics.newCameraCharacteristics()
        val s = Shadow.extract<ShadowCameraCharacteristics>(c)
        val map = StreamConfigurationMapBuilder.newBuilder().apply {
            // the HAL's formats: YUV_420_888, BLOB (JPEG), IMPLEMENTATION_DEFINED (PRIVATE)
            for (f in listOf(0x23, 0x21, 0x22)) sizes.forEach { addOutputSize(f, it) }
        }.build()
        s.set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP, map)
        s.set(CameraCharacteristics.LENS_FACING, CameraMetadata.LENS_FACING_BACK)
        s.set(CameraCharacteristics.SENSOR_ORIENTATION, 90)
        s.set(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL, CameraMetadata.INFO_SUPPORTED_HARDWARE_LEVEL_LIMITED)
        s.set(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES, intArrayOf(CameraMetadata.REQUEST_AVAILABLE_CAPABILITIES_BACKWARD_COMPATIBLE))
        s.set(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE, Rect(0, 0, 640, 480))
        s.set(CameraCharacteristics.SENSOR_INFO_PIXEL_ARRAY_SIZE, Size(640, 480))
        s.set(CameraCharacteristics.SENSOR_INFO_TIMESTAMP_SOURCE, CameraMetadata.SENSOR_INFO_TIMESTAMP_SOURCE_UNKNOWN)
        s.set(CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES, arrayOf(Range(15, 30), Range(30, 30)))
        s.set(CameraCharacteristics.CONTROL_AF_AVAILABLE_MODES, intArrayOf(CameraMetadata.CONTROL_AF_MODE_OFF, CameraMetadata.CONTROL_AF_MODE_CONTINUOUS_PICTURE))
        s.set(CameraCharacteristics.CONTROL_AE_AVAILABLE_MODES, intArrayOf(CameraMetadata.CONTROL_AE_MODE_ON))
        s.set(CameraCharacteristics.CONTROL_AWB_AVAILABLE_MODES, intArrayOf(CameraMetadata.CONTROL_AWB_MODE_AUTO))
        s.set(CameraCharacteristics.FLASH_INFO_AVAILABLE, false)
        s.set(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM, 1f)
        s.set(CameraCharacteristics.CONTROL_AE_COMPENSATION_RANGE, Range(0, 0))
        s.set(CameraCharacteristics.LENS_INFO_AVAILABLE_FOCAL_LENGTHS, floatArrayOf(4f))
        s.set(CameraCharacteristics.SENSOR_INFO_PHYSICAL_SIZE, android.util.SizeF(5.6f, 4.2f))
        Shadow.extract<ShadowCameraManager>(app.getSystemService(CameraManager::class.java)).addCamera("0", c)
    }

    /** Hands one frame to each image reader among [targets], and to each surface texture (stamped with the time now). */
    internal fun deliver(targets: Collection<Surface>) {
        for (t in targets) if (t.javaClass.name.endsWith("ImageReader\$FakeSurface")) runCatching {
            t.unlockCanvasAndPost(t.lockCanvas(null))
        } else (Shadow.extract<Any>(t) as? ShadowSurface)?.surfaceTexture?.let { st ->
            Shadow.extract<CameraTexture>(st).stamp = System.nanoTime()
            ReflectionHelpers.callStaticMethod<Unit>(SurfaceTexture::class.java, "postEventFromNative",
                ReflectionHelpers.ClassParameter.from(WeakReference::class.java, WeakReference(st)))
        }
    }

    /** The Y, U and V planes of one frame for a reader of [w] x [h]. */
    internal fun planes(w: Int, h: Int): List<Triple<Int, Int, ByteBuffer>> = listOf(
        Triple(w, 1, ByteBuffer.wrap(scene(w, h))),
        Triple(w, 2, ByteBuffer.wrap(ByteArray(w * h / 2) { -128 })),
        Triple(w, 2, ByteBuffer.wrap(ByteArray(w * h / 2) { -128 })),
    )
}

/** The camera's capture session: a repeating request keeps sending frames to its targets, every 33 ms. */
@Implements(className = "android.hardware.camera2.impl.CameraCaptureSessionImpl", isInAndroidSdk = false)
class CameraSession : ShadowCameraCaptureSessionImpl() {
    @Volatile private var repeating: Thread? = null

    @Implementation
    override fun setRepeatingRequest(request: CaptureRequest, cb: CameraCaptureSession.CaptureCallback?, handler: Handler?): Int = repeat(request)

    @Implementation
    override fun setSingleRepeatingRequest(request: CaptureRequest, executor: Executor?, cb: CameraCaptureSession.CaptureCallback?): Int = repeat(request)

    @Implementation
    protected fun stopRepeating() { repeating?.interrupt(); repeating = null }

    @Implementation
    protected fun abortCaptures() = stopRepeating()

    @Implementation
    override fun close() { stopRepeating(); super.close() }

    private fun repeat(request: CaptureRequest): Int {
        stopRepeating()
        val targets = ReflectionHelpers.callInstanceMethod<Collection<Surface>>(request, "getTargets")
        repeating = Thread {
            try {
                while (true) { DeviceCamera.deliver(targets); Thread.sleep(33) }
            } catch (_: InterruptedException) {}
        }.apply { isDaemon = true; start() }
        return 1
    }
}

/** One image from a camera stream: its planes carry the frame the camera saw. */
@Implements(className = "android.media.ImageReader\$SurfaceImage", isInAndroidSdk = false)
class CameraFrame : ShadowImageReader.ShadowSurfaceImage() {
    @RealObject private lateinit var image: Any

    @Implementation
    protected fun nativeCreatePlanes(numPlanes: Int, readerFormat: Int, readerUsage: Long): Any {
        val reader = ReflectionHelpers.getField<android.media.ImageReader>(image, "this\$0")
        val kind = Class.forName("android.media.ImageReader\$SurfaceImage\$SurfacePlane")
        val make = kind.getDeclaredConstructor(image.javaClass, Int::class.java, Int::class.java, ByteBuffer::class.java).apply { isAccessible = true }
        val out = java.lang.reflect.Array.newInstance(kind, numPlanes)
        DeviceCamera.planes(reader.width, reader.height).take(numPlanes).forEachIndexed { i, (row, px, buf) ->
            java.lang.reflect.Array.set(out, i, make.newInstance(image, row, px, buf))
        }
        return out
    }
}

/** A texture the camera streams to (CameraX's processor's input): its latest frame's time. */
@Implements(SurfaceTexture::class)
class CameraTexture : ShadowSurfaceTexture() {
    @Volatile var stamp = 0L

    @Implementation
    protected fun nativeGetTimestamp(): Long = stamp
}

/**
 * The display's part: a SurfaceView gets its surface once attached, at the size asked with
 * setFixedSize, as the window compositor gives it.
 */
@Implements(SurfaceView::class)
class DisplaySurface : ShadowSurfaceView() {
    private val given = Surface(SurfaceTexture(0))
    private val main = Handler(Looper.getMainLooper())
    private val shown: SurfaceHolder by lazy {
        val fake = fakeSurfaceHolder
        object : SurfaceHolder by fake {
            override fun getSurface(): Surface = given
            override fun setFixedSize(width: Int, height: Int) {
                main.post { fake.emitSurfaceChanged(PixelFormat.RGBA_8888, width, height) }
            }
        }
    }

    @Implementation
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        main.post { fakeSurfaceHolder.callbacks.forEach { it.surfaceCreated(shown) } }
    }

    @Implementation
    override fun getHolder(): SurfaceHolder = shown
}
