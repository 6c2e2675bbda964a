/*
 * Keeps a crash and breadcrumb log on disk. `install` must run first: it sets the directory,
 * reloads saved breadcrumbs and chains a default uncaught-exception handler that records a fatal
 * entry. Before that, the file getters return null, so `error` records nothing while `log` still
 * buffers in memory. Breadcrumbs sit in a bounded deque that `flush` rewrites whole to
 * breadcrumbs.log. Errors are appended to problems.log, trimmed to its last 40,000 characters.
 */
package `fun`.harshit.keelgym.data

import android.app.Application
import android.os.Build
import android.util.Log
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Local problems log: a global crash handler plus named failures that screens report,
 *  kept together with recent breadcrumbs in files/crash/. */
object CrashLog {
    /**
     * Stays null until `install`, which makes both file accessors return null.
     */
    private var dir: File? = null
    /**
     * Every access is guarded by `synchronized(lines)`; it holds at most MAX_LINES entries, with
     * the oldest dropped first.
     */
    private val lines = ArrayDeque<String>()
    /**
     * Makes repeat `install` calls return without adding a second handler.
     */
    private var installed = false

    private const val MAX_LINES = 150

    fun install(app: Application) {
        if (installed) return
        installed = true
        val d = File(app.filesDir, "crash").also { it.mkdirs() }
        dir = d
        // Restore failures are ignored so startup continues with an empty buffer.
        runCatching {
            logFile()?.takeIf { it.exists() }?.let {
                val restored = it.readLines().takeLast(MAX_LINES)
                synchronized(lines) { lines.addAll(restored) }
            }
        }
        val prev = Thread.getDefaultUncaughtExceptionHandler()
        // The entry is written before delegating, and any earlier handler still runs afterwards.
        Thread.setDefaultUncaughtExceptionHandler { t, e ->
            runCatching { error("CRASH in thread ${t.name}", e, fatal = true) }
            prev?.uncaughtException(t, e)
        }
        log("start v0.10.0")
    }

    /** Records a breadcrumb. */
    fun log(m: String) {
        synchronized(lines) {
            lines.addLast("${stamp()} $m")
            while (lines.size > MAX_LINES) lines.removeFirst()
        }
        // The flush is unforced, so within two seconds of the last write the newest lines may
        // exist only in memory.
        flush(force = false)
    }

    /** Records a problem; fatal marks an uncaught crash. */
    fun error(what: String, e: Throwable? = null, fatal: Boolean = false) {
        // Before `install` this returns at once, recording neither the file entry nor a
        // breadcrumb.
        val f = errFile() ?: return
        // The read-modify-write runs under the object lock so concurrent errors do not overwrite
        // each other; traces are cut to 4,000 characters.
        synchronized(this) { runCatching {
            val trace = e?.let { "\n" + Log.getStackTraceString(it).take(4000) }.orEmpty()
            val entry = "${stamp()} v0.10.0${if (fatal) " FATAL" else ""} " +
                "$what$trace\n\n"
            // Append, bounded to the last 40k chars so the file can't grow without bound.
            val next = ((if (f.exists()) f.readText() else "") + entry).takeLast(40_000)
            f.writeText(next)
        } }
        synchronized(lines) {
            lines.addLast("${stamp()} ERROR $what ${e?.javaClass?.simpleName.orEmpty()} " +
                e?.message.orEmpty().take(120))
            while (lines.size > MAX_LINES) lines.removeFirst()
        }
        // The flush is forced so the on-disk breadcrumbs include this error line.
        flush(force = true)
    }

    /**
     * True only when problems.log exists and is non-empty.
     */
    fun hasProblems(): Boolean = errFile()?.let { it.exists() && it.length() > 0 } == true

    fun clear() {
        runCatching { errFile()?.delete() }
        synchronized(lines) { lines.clear() }
        runCatching { logFile()?.delete() }
    }

    /** The full plaintext report: environment, the problems file, and recent breadcrumbs. */
    fun report(): String {
        // The forced flush makes breadcrumbs.log match memory before the report is built.
        flush(force = true)
        val sb = StringBuilder()
        sb.appendLine("Keel Gym 0.10.0 (18)")
        sb.appendLine("${Build.MANUFACTURER} ${Build.MODEL}, Android ${Build.VERSION.RELEASE}")
        val rt = Runtime.getRuntime()
        val used = (rt.totalMemory() - rt.freeMemory()) / 1_048_576
        sb.appendLine("Heap ${used} of ${rt.maxMemory() / 1_048_576} MB")
        sb.appendLine("\n== Problems")
        sb.append(runCatching { errFile()?.takeIf { it.exists() }?.readText() }.getOrNull()
            ?.takeIf { it.isNotBlank() } ?: "(none recorded)\n")
        sb.appendLine("\n== Latest steps")
        // Shows the last 80 of up to 150 buffered lines.
        sb.appendLine(synchronized(lines) { lines.takeLast(80).joinToString("\n") })
        return sb.toString()
    }

    private fun logFile(): File? = dir?.let { File(it, "breadcrumbs.log") }
    private fun errFile(): File? = dir?.let { File(it, "problems.log") }

    private var lastFlush = 0L
    private fun flush(force: Boolean) {
        val now = System.currentTimeMillis()
        // For example, a flush at t=0 writes, one at t=1500 ms is skipped, and one at t=2100 ms
        // writes everything buffered since.
        if (!force && now - lastFlush < 2000) return
        lastFlush = now
        val f = logFile() ?: return
        runCatching {
            val text = synchronized(lines) { lines.joinToString("\n") }
            f.writeText(text)
        }
    }

    /**
     * A fresh formatter per call avoids sharing a SimpleDateFormat across threads; the stamps
     * carry no year.
     */
    private fun stamp(): String =
        SimpleDateFormat("MM-dd HH:mm:ss", Locale.US).format(Date())
}
