/*
 * Exposes the system animator duration scale and the power-save flag as Compose state. Both are
 * read once, when the object is first accessed. In init it registers a settings observer and a
 * power-save broadcast receiver. Each system read is wrapped in runCatching with a fallback, so
 * without a context the values become scale 1 and power save false. Property initializers run in
 * declaration order before init, so appContext is set before either state is read.
 */
package app.ui

import android.content.Context
import android.content.IntentFilter
import android.os.Handler
import android.os.Looper
import android.os.PowerManager
import androidx.core.content.ContextCompat
import android.provider.Settings
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf

/**
 * Provides access to the system animation-duration scale and power-save state.
 */
internal object ReducedMotionState {
    val appContext: Context? = UiComponents.appContext

    // System animation duration scale (0.0 = disable animations)
    val animationScale: MutableFloatState =
        mutableFloatStateOf(getAnimatorDurationScale())

    val powerSaveMode: MutableState<Boolean> =
        mutableStateOf(isPowerSaveMode())

    init {
        // Without a context nothing is registered, and both states keep their initial values.
        if (appContext != null) {
            // Any failure here is swallowed. If the observer registers but the receiver call
            // throws, the observer stays registered.
            runCatching {
                // Observe animator duration scale changes
                val resolver = appContext!!.contentResolver
                val uri = Settings.Global.getUriFor(Settings.Global.ANIMATOR_DURATION_SCALE)
                // A main-looper handler makes the observer's callbacks arrive on the main thread.
                val handler = Handler(Looper.getMainLooper())
                resolver.registerContentObserver(uri, false, SettingsObserver(handler))

                // Power save changes receiver
                ContextCompat.registerReceiver(
                    appContext!!,
                    StateResetReceiver(),
                    IntentFilter(PowerManager.ACTION_POWER_SAVE_MODE_CHANGED),
                    ContextCompat.RECEIVER_NOT_EXPORTED,
                )
            }
        }
    }

    /**
     * Only an exact 0 counts as disabled; a scale such as 0.5 shortens animations but returns
     * false here.
     */
    fun isAnimationDisabled(): Boolean = animationScale.floatValue == 0f

    fun isPowerSaveMode(): Boolean =
        runCatching {
            appContext!!
                .getSystemService(PowerManager::class.java)!!
                .isPowerSaveMode
        }.getOrDefault(false)

    /**
     * The 1f passed to getFloat covers a missing setting. getOrDefault(1f) covers a thrown error,
     * such as a null appContext.
     */
    fun getAnimatorDurationScale(): Float =
        runCatching {
            Settings.Global.getFloat(
                appContext!!.contentResolver,
                Settings.Global.ANIMATOR_DURATION_SCALE,
                1f,
            )
        }.getOrDefault(1f)
}
