package `fun`.harshit.keelgym.ui

import `fun`.harshit.keelgym.bar.BarPipeline
import `fun`.harshit.keelgym.data.CrashLog
import `fun`.harshit.keelgym.logic.CameraGate

// Empty when OpenCV is loaded, otherwise a message explaining why bar tracking is unavailable.
suspend fun loadOpenCvStatus(): String {
    return try {
        if (BarPipeline.ensureOpenCv()) "" else
            "The bar tracking library could not be loaded on this phone."
    } catch (t: Throwable) {
        // Any throwable becomes a logged error and a readable reason instead of propagating to the
        // caller.
        CrashLog.error("bar: opencv load", t)
        CameraGate.reason(t)
    }
}
