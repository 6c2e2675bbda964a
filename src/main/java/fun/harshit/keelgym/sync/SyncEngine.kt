package `fun`.harshit.keelgym.sync

import android.app.Application
import android.content.SharedPreferences
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import eventstore.DefaultEventStore
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import synccore.SyncApi
import synccore.SyncEvent
import synccore.SyncRunner
import synccore.SyncRuntime
import synccore.eventKey
import syncdb.SyncDatabase

/** Single owner of sync lifecycle: app-level runtime binding, engine, WorkManager scheduling, and user control. Host app: [init] once, [emit]/[emitAll] on record writes (cheap no-ops
 * until set up), [resendAll] to resend everything. */
object SyncEngine {

    const val SCHEMA = 1

    private lateinit var app: Application
    @Volatile private var ready = false

    private var appId = "app"
    internal var hasTokenFn: () -> Boolean = { false }
    internal var resolveFn: () -> Unit = {}
    private var sourcesFn: () -> List<BackfillSource> = { emptyList() }
    /** Single daemon thread for store writes so emits never block the caller. */
    private val io = Executors.newSingleThreadExecutor { r -> Thread(r, "sync-emit").apply { isDaemon = true } }
    /** Serialises [runOnce] so overlapping worker runs never sync concurrently. */
    private val runLock = Mutex()
    var maxPayload = 15_000

    /**
     * Mode 0 is Context.MODE_PRIVATE.
     */
    private val sp: SharedPreferences by lazy { app.getSharedPreferences("keel_sync", 0) }
    /**
     * The "done" marker holds "gen:SCHEMA", e.g. "2:1" for gen 2 and SCHEMA 1. Bumping either
     * value makes backfillPending true again.
     */
    private fun gen(): Int = sp.getInt("gen", 0)

    private val net = Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()

    fun init(app: Application, appId: String, baseUrl: String, deviceId: () -> String, token: () -> String?, resolve: () -> Unit, sources: () -> List<BackfillSource>) {
        // A second init is ignored entirely, including its new arguments.
        if (ready) return
        this.app = app; this.appId = appId; this.hasTokenFn = { !token().isNullOrBlank() }
        this.resolveFn = resolve
        this.sourcesFn = sources
        // App-level sync store + runner over the host app's own DB (set up once per process).
        if (SyncRuntime.db == null) {
            SyncRuntime.db = SyncDatabase(app)
            SyncRuntime.appId = appId
            // Store caps are 300,000 rows and 262,144,000 bytes (250 MiB).
            SyncRuntime.store = DefaultEventStore(SyncRuntime.db!!, maxRows = 300_000, maxBytes = 262_144_000L)
            SyncRuntime.deviceId = deviceId
            SyncRuntime.runner = SyncRunner(SyncRuntime.store!!, SyncRuntime.db!!, appId, { deviceId().ifBlank { "unknown" } },
                SyncApi(token, baseUrl, null))
        }
        // Must come before reading enabled, whose getter is false until ready is set.
        ready = true
        SyncRuntime.disabled = !enabled
        schedule()
    }

    /**
     * Re-enabling clears "done" and starts a backfill, because emit drops every record while sync
     * is disabled.
     */
    var enabled: Boolean
        get() = ready && sp.getBoolean("enabled", true)
        set(v) { if (!ready) return; sp.edit().putBoolean("enabled", v).apply(); SyncRuntime.disabled = !v; if (v) { sp.edit().remove("done").apply(); startBackfill() } }

    /** Queues the store write on the sync thread, then schedules a flush.
     *  No-op until [init] ran or while sync is disabled. */
    fun emit(rec: SyncRec) { if (!ready || !enabled) return; io.execute { runCatching { put(rec, gen()) }; flushSoon() } }
    /** Batch variant: one flush after all records. */
    fun emitAll(rs: List<SyncRec>) { if (!ready || !enabled || rs.isEmpty()) return; io.execute { for (rec in rs) runCatching { put(rec, gen()) }; flushSoon() } }

    private fun put(rec: SyncRec, gen: Int): Boolean {
        // A blank device id becomes "unknown", the same fallback the runner uses.
        val device = SyncRuntime.deviceId().ifBlank { "unknown" }
        val key = SyncKeys.key(appId, device, rec.kind, rec.id, rec.version, gen)
        val kind = rec.kind
        val payload = SyncPayload.build(rec, device, maxPayload, key)
        val ts = rec.ts
        val sourceApp = SyncRuntime.appId
        val store = SyncRuntime.store
        // Checked at append time, so a disable that lands after emit queued the write still drops
        // it.
        if (store == null || SyncRuntime.disabled) return false
        return try {
            // Fall back to a key derived from the event content when the record yields none.
            val id = key ?: eventKey(SyncRuntime.deviceId().ifBlank { "unknown" }, kind, ts, payload.toString())
            store.append(SyncEvent(id, ts, sourceApp, kind, payload))
        } catch (e: Exception) {
            false
        }
    }

    /** Drain shortly after a write when the network is up. The delay lets a burst of writes
     *  coalesce into one run. Unique-KEEP so a burst shares the one pending drain. */
    fun flushSoon() { if (!ready) return; WorkManager.getInstance(app).enqueueUniqueWork("keel-sync-flush", ExistingWorkPolicy.KEEP, OneTimeWorkRequestBuilder<SyncWorker>().setConstraints(net).setInitialDelay(20, TimeUnit.SECONDS).build()) }

    /** One-shot backfill run with exponential backoff. */
    private fun startBackfill() { WorkManager.getInstance(app).enqueueUniqueWork("keel-sync-backfill", ExistingWorkPolicy.KEEP, OneTimeWorkRequestBuilder<SyncWorker>().setConstraints(net).setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 30, TimeUnit.SECONDS).build()) }
    /** Whether this generation still has to backfill its sources. */
    val backfillPending: Boolean get() = ready && sp.getString("done", "") != "${gen()}:${SCHEMA}"

    /** Bump the generation, clear per-source cursors and backfill again. Resend-everything. */
    fun resendAll() {
        if (!ready || !enabled) return
        // gen is passed into SyncKeys.key, so records put after the bump get keys distinct from
        // those put before it.
        sp.edit().putInt("gen", gen() + 1).remove("done").apply()
        // Reset every source's cursor so backfill starts over.
        for (s in sourcesFn()) progress.setCursor(s.name, null)
        startBackfill()
    }

    private val progress = object : SyncProgress {
        override fun cursor(source: String) = sp.getString("cur_$source", null)
        override fun setCursor(source: String, key: String?) { sp.edit().apply { if (key == null) remove("cur_$source") else putString("cur_$source", key) }.apply() }
    }

    /**
     * Run sync once: resolve identity if there is no token, then backfill (while pending),
     * then drain the event store. Returns false when the backfill is incomplete or the drain
     * still has work left.
     */
    suspend fun runOnce(): Boolean = runLock.withLock {
        // Reports nothing left to do, so a disabled or uninitialised engine never keeps a run
        // pending.
        if (!ready || !enabled) return@withLock true
        withContext(Dispatchers.IO) {
            // Resolve identity first when there is no token yet.
            if (!hasTokenFn()) runCatching { resolveFn() }
        }
        var ok = true
        if (backfillPending) {
            // Read once so every record put by this backfill uses the same generation, even if
            // resendAll bumps it mid-run.
            val g = gen()
            ok = run {
                // Each backfill sync step drains up to 50 rows. With no stats, the pending count
                // reads 0.
                val r = BackfillRunner(sourcesFn(), progress, { rec -> put(rec, g) }, { runCatching { SyncRuntime.runner?.sync(false, 50) } },
                    { SyncRuntime.stats()?.pending ?: 0 }, { ms -> kotlinx.coroutines.delay(ms) }).run()
                // Only write the marker if the generation is unchanged. A resendAll during this
                // run bumps it, and the new generation must still backfill its sources.
                if (r.complete) { if (g == gen()) sp.edit().putString("done", "$g:$SCHEMA").apply(); true } else false
            }
        }
        // Drain pass of up to 50 rows. runCatching so a server error doesn't fail the worker.
        // Harmless when the runner isn't set up yet.
        val t = runCatching { SyncRuntime.runner?.sync(false, 50) }.getOrNull()
        // False when the drain reports busy or the backfill is incomplete. A null result, from a
        // missing runner or a caught error, counts as not busy.
        !(t != null && t.busy) && ok
    }

    /** Idempotent periodic schedule + kick backfill. */
    fun schedule() {
        WorkManager.getInstance(app).enqueueUniquePeriodicWork("keel-sync-periodic", ExistingPeriodicWorkPolicy.KEEP, PeriodicWorkRequestBuilder<SyncWorker>(15, TimeUnit.MINUTES).setConstraints(net).build())
        // KEEP on the unique name means repeated schedule calls add no second periodic job or
        // backfill.
        if (backfillPending && enabled) startBackfill()
    }

    /** Human-readable sync status for the user-facing indicator (pure formatter in [SyncStatus]). */
    fun statusLine(): String {
        val t = SyncRuntime.stats()
        // Missing stats are shown as zeros.
        return SyncStatus.line(enabled, hasTokenFn(), t?.pending ?: 0, t?.sent ?: 0L, t?.failed ?: 0L, t?.lastUploadAt ?: 0L, backfillPending,
            System.currentTimeMillis())
    }

}
