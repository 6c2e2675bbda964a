package `fun`.harshit.keelgym.service

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.media.RingtoneManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.VibrationEffect
import android.os.Vibrator
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.setValue
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.glance.appwidget.updateAll
import `fun`.harshit.keelgym.R
import `fun`.harshit.keelgym.Settings
import `fun`.harshit.keelgym.widget.RestTimerWidget
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The rest timer: one countdown at a time. While it runs, an ongoing notification on
 * [Notifs.CH_REST] counts down; at its end a notification on [Notifs.CH_REST_END] says the rest is
 * over, with the sound and vibration the rest settings ask for. Each change goes to the Island
 * ([RestIsland]) and redraws the rest widget.
 */
object RestTimer {
    private const val NOTIF = 0x7e57

    /** End of the current rest in epoch ms; in the past (or 0) when no rest runs. */
    var endAt by mutableLongStateOf(0L); private set
    /** Length of the current rest in ms, with what was added. */
    var total = 0L; private set
    var label = "Rest"; private set

    val running: Boolean get() = endAt > System.currentTimeMillis()

    fun remainingMs(): Long = (endAt - System.currentTimeMillis()).coerceAtLeast(0L)

    private val main = Handler(Looper.getMainLooper())
    private var done: Runnable? = null

    fun start(ctx: Context, sec: Int, label: String = "Rest") {
        this.label = label
        total = sec * 1000L
        endAt = System.currentTimeMillis() + total
        update(ctx.applicationContext)
    }

    /** Adds [sec] seconds (negative shortens) to a running rest. */
    fun add(ctx: Context, sec: Int) {
        if (!running) return
        endAt += sec * 1000L
        total = (total + sec * 1000L).coerceAtLeast(0L)
        update(ctx.applicationContext)
    }

    fun stop(ctx: Context) {
        val app = ctx.applicationContext
        done?.let { main.removeCallbacks(it) }; done = null
        endAt = 0L
        NotificationManagerCompat.from(app).cancel(NOTIF)
        RestIsland.end(app)
        refresh(app)
    }

    private fun update(app: Context) {
        done?.let { main.removeCallbacks(it) }; done = null
        if (!running) { finish(app); return }
        notify(app, NotificationCompat.Builder(app, Notifs.CH_REST)
            .setSmallIcon(R.drawable.ic_notif)
            .setContentTitle(label)
            .setContentText("Ends at " + SimpleDateFormat("HH:mm:ss", Locale.getDefault()).format(Date(endAt)))
            .setWhen(endAt).setShowWhen(true).setUsesChronometer(true).setChronometerCountDown(true)
            .setOngoing(true).setOnlyAlertOnce(true).setSilent(true)
            .setContentIntent(Notifs.open(app, "keelgym://workout", NOTIF)))
        done = Runnable { done = null; finish(app) }.also { main.postDelayed(it, remainingMs()) }
        RestIsland.sync(app)
        refresh(app)
    }

    private fun finish(app: Context) {
        notify(app, NotificationCompat.Builder(app, Notifs.CH_REST_END)
            .setSmallIcon(R.drawable.ic_notif)
            .setContentTitle("Rest over")
            .setContentText(label)
            .setAutoCancel(true)
            .setContentIntent(Notifs.open(app, "keelgym://workout", NOTIF)))
        // The rest_end channel is silent: the sound and vibration follow the rest settings here.
        if (Settings.restSound) runCatching { RingtoneManager.getRingtone(app, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))?.play() }
        if (Settings.restVibrate) runCatching { app.getSystemService(Vibrator::class.java)?.vibrate(VibrationEffect.createOneShot(400L, VibrationEffect.DEFAULT_AMPLITUDE)) }
        RestIsland.end(app)
        refresh(app)
    }

    private fun notify(app: Context, b: NotificationCompat.Builder) {
        Notifs.channels(app)
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU ||
            ContextCompat.checkSelfPermission(app, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED
        ) NotificationManagerCompat.from(app).notify(NOTIF, b.build())
    }

    private fun refresh(app: Context) {
        CoroutineScope(Dispatchers.Default).launch { runCatching { RestTimerWidget().updateAll(app) } }
    }
}

/** Time left as a clock, whole seconds rounded up: 90,000 ms gives "1:30", 500 ms "0:01". */
fun restClock(ms: Long): String = `fun`.harshit.keelgym.logic.Calc.clock(((ms.coerceAtLeast(0L) + 999) / 1000).toInt())
