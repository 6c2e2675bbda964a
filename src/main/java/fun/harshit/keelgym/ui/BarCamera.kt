package `fun`.harshit.keelgym.ui

import android.Manifest
import android.content.pm.PackageManager
import android.hardware.Sensor
import android.hardware.SensorManager
import android.net.Uri
import android.speech.tts.TextToSpeech
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.video.FileOutputOptions
import androidx.camera.video.Recorder
import androidx.camera.video.Recording
import androidx.camera.video.VideoCapture
import androidx.camera.video.VideoRecordEvent
import androidx.camera.view.PreviewView
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.ContextCompat
import androidx.lifecycle.compose.LocalLifecycleOwner
import app.ui.ButtonVariant
import app.ui.SpacingTokens
import app.ui.UiComponents
import app.ui.themeTokens
import `fun`.harshit.keelgym.bar.LiveAnalyzer
import `fun`.harshit.keelgym.bar.LiveObs
import `fun`.harshit.keelgym.data.CrashLog
import `fun`.harshit.keelgym.logic.BarSetting
import `fun`.harshit.keelgym.logic.CameraGate
import `fun`.harshit.keelgym.logic.CameraGuide
import `fun`.harshit.keelgym.logic.CameraMath
import `fun`.harshit.keelgym.logic.Lift
import java.io.File
import java.util.concurrent.Executors
import kotlin.jvm.internal.Ref
import kotlin.math.acos
import kotlin.math.hypot
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * The guided camera for one set: asks for the camera, then records. [onDone] gets the video and
 * what was measured while setting up, or two nulls when the camera is closed.
 */
@Composable
internal fun GuidedRecorder(lift: Lift, setting: BarSetting, onDone: (Uri?, RecordMeta?) -> Unit) {
    val ctx = LocalContext.current
    val granted = remember {
        mutableStateOf(ContextCompat.checkSelfPermission(ctx, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED)
    }
    val asked = remember { mutableStateOf(false) }
    val failure = remember { mutableStateOf("") }
    val ask = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { ok ->
        asked.value = true
        granted.value = ok
    }
    BackHandler { onDone(null, null) }
    val perm = CameraGate.permission(granted.value, asked.value)
    if (perm == CameraGate.Perm.GRANTED) {
        RecorderBody(lift, setting, onDone)
        return
    }
    Column(Modifier.fillMaxSize().padding(SpacingTokens.spacingLg)) {
        GuidedRecorderActions(perm == CameraGate.Perm.DENIED, ctx, ask, { onDone(null, null) }, failure)
        if (failure.value.isNotBlank()) {
            Text(failure.value, Modifier.padding(top = SpacingTokens.spacingMd), color = themeTokens().error)
        }
    }
}

/**
 * Preview with live checks (tilt, plate, light, focus); Start speaks a countdown and records,
 * Stop hands the video on.
 */
@Composable
private fun RecorderBody(lift: Lift, setting: BarSetting, onDone: (Uri?, RecordMeta?) -> Unit) {
    val ctx = LocalContext.current
    val owner = LocalLifecycleOwner.current
    val view = LocalView.current
    val scope = rememberCoroutineScope()
    val rec = remember(lift) { CameraGuide.rec(lift) }
    val obs = remember { mutableStateOf<LiveObs?>(null) }
    val prev = remember { mutableStateOf<LiveObs?>(null) }
    val tilt = remember { mutableStateOf<CameraMath.Tilt?>(null) }
    val guide = remember { mutableStateOf(false) }
    val message = remember { mutableStateOf("") }
    val active = remember { mutableStateOf<Recording?>(null) }
    val countdown = remember { mutableStateOf<Job?>(null) }
    val tts = remember { mutableStateOf<TextToSpeech?>(null) }
    val exec = remember { Executors.newSingleThreadExecutor() }
    val analyzer = remember {
        LiveAnalyzer { o ->
            prev.value = obs.value
            obs.value = o
        }
    }
    val capture = remember { VideoCapture.withOutput(Recorder.Builder().build()) }
    val preview = remember { PreviewView(ctx) }
    DisposableEffect(Unit) { RecorderRelease(exec, analyzer, active) }
    DisposableEffect(owner) {
        val future = ProcessCameraProvider.getInstance(ctx)
        future.addListener({
            try {
                val provider = future.get()
                val p = Preview.Builder().build().apply { setSurfaceProvider(preview.surfaceProvider) }
                val analysis = ImageAnalysis.Builder()
                    .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
                    .build()
                    .apply { setAnalyzer(exec, analyzer) }
                provider.unbindAll()
                provider.bindToLifecycle(owner, CameraSelector.DEFAULT_BACK_CAMERA, p, capture, analysis)
            } catch (t: Throwable) {
                CrashLog.error("bar: camera", t)
                message.value = CameraGate.reason(t)
            }
        }, ContextCompat.getMainExecutor(ctx))
        CameraProviderRelease(future)
    }
    DisposableEffect(view) {
        val sm = ctx.getSystemService(SensorManager::class.java)
        val gravity = sm?.getDefaultSensor(Sensor.TYPE_GRAVITY)
        val sensor = gravity ?: sm?.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)
        val listener = TiltSensorListener(gravity, Ref.BooleanRef(), DoubleArray(3), view, tilt)
        if (sm == null || sensor == null) return@DisposableEffect onDispose { }
        sm.registerListener(listener, sensor, SensorManager.SENSOR_DELAY_UI)
        TiltSensorDisposable(sm, listener)
    }
    DisposableEffect(Unit) {
        val ref = Ref.ObjectRef<TextToSpeech>()
        ref.element = TextToSpeech(ctx, TtsInitListener(this, tts, ref))
        TtsRelease(tts, ref)
    }

    val o = obs.value
    val plate = o?.plate
    val last = prev.value?.plate
    // The plate counts as still when it moved less than a tenth of its radius since the last frame.
    val stable = plate != null && last != null && hypot(plate.x - last.x, plate.y - last.y) < plate.r * 0.1
    // The ellipse ratio is the cosine of how far the plate face is turned from the lens.
    val angle = o?.ratio?.let { Math.toDegrees(acos(it.coerceIn(0.0, 1.0))) }
    val ready = CameraMath.readiness(
        tilt.value, plate != null, stable, (plate?.r ?: 0.0) * 2.0, plate?.x ?: 0.0, plate?.y ?: 0.0,
        (o?.w ?: 1).toDouble(), (o?.h ?: 1).toDouble(), o?.luma ?: 0.0, o?.sharp ?: 0.0, rec, angle,
    )

    val start = {
        // What the camera saw at the start is stored with the video.
        val w = (o?.w ?: 1).toDouble()
        val h = (o?.h ?: 1).toDouble()
        val meta = RecordMeta(
            plate?.let { it.x / w }, plate?.let { it.y / h }, plate?.let { it.r / h },
            tilt.value?.rollDeg, angle, o?.luma, plate?.let { it.r * 2.0 / h }, lift,
            CameraGuide.effectiveView(setting, lift),
        )
        countdown.value = scope.launch {
            for (n in 3 downTo 1) {
                message.value = n.toString()
                tts.value?.speak(n.toString(), TextToSpeech.QUEUE_FLUSH, null, "count$n")
                delay(1000)
            }
            message.value = "Recording"
            countdown.value = null
            val file = File(ctx.cacheDir, "bar-${System.currentTimeMillis()}.mp4")
            try {
                active.value = capture.output
                    .prepareRecording(ctx, FileOutputOptions.Builder(file).build())
                    .start(ContextCompat.getMainExecutor(ctx)) { e ->
                        if (e is VideoRecordEvent.Finalize) {
                            active.value = null
                            if (e.hasError()) message.value = "The recording failed." else onDone(Uri.fromFile(file), meta)
                        }
                    }
            } catch (t: Throwable) {
                CrashLog.error("bar: recording", t)
                message.value = CameraGate.reason(t)
            }
        }
        Unit
    }

    Box(Modifier.fillMaxSize()) {
        AndroidView({ preview }, Modifier.fillMaxSize())
        Column(
            Modifier.align(Alignment.BottomCenter).fillMaxWidth()
                .background(themeTokens().card)
                .padding(SpacingTokens.spacingLg),
        ) {
            val hint = ready.hints.firstOrNull { it.level != CameraMath.Level.OK }
            Text(
                message.value.ifBlank { hint?.text ?: "Ready: press Start" },
                color = if (hint?.level == CameraMath.Level.BLOCK && message.value.isBlank()) themeTokens().warn else themeTokens().text,
                style = themeTokens().typography.body,
            )
            Row(Modifier.padding(top = SpacingTokens.spacingMd), horizontalArrangement = Arrangement.spacedBy(SpacingTokens.spacingMd)) {
                RecorderGuideButton(guide)
                val recording = active.value
                val counting = countdown.value
                UiComponents.ActionButton(
                    if (recording != null) "Stop" else if (counting != null) "Cancel" else "Start",
                    onClick = {
                        if (recording != null) {
                            recording.stop()
                        } else if (counting != null) {
                            counting.cancel()
                            countdown.value = null
                            message.value = ""
                        } else {
                            start()
                        }
                    },
                    modifier = Modifier.weight(1f),
                    enabled = recording != null || counting != null || ready.ready,
                )
                UiComponents.ActionButton("Close", { onDone(null, null) }, variant = ButtonVariant.Ghost)
            }
        }
    }
    if (guide.value) {
        CameraGuideSheet(lift, setting, { guide.value = false })
    }
}

/** Keeps the speech engine once it is ready; until then the countdown is silent. */
@Suppress("UNCHECKED_CAST")
internal fun onTtsInit(holder: DisposableEffectScope, ref: Ref.ObjectRef<*>, state: MutableState<*>, status: Int) {
    if (status == TextToSpeech.SUCCESS) (state as MutableState<TextToSpeech?>).value = ref.element as TextToSpeech?
}
