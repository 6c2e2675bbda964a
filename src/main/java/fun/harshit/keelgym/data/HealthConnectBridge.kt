package `fun`.harshit.keelgym.data

import android.content.Context

import androidx.health.connect.client.HealthConnectClient
import androidx.health.connect.client.permission.HealthPermission
import androidx.health.connect.client.records.ExerciseSessionRecord
import androidx.health.connect.client.records.SleepSessionRecord
import androidx.health.connect.client.records.StepsRecord
import androidx.health.connect.client.records.WeightRecord
import androidx.health.connect.client.records.metadata.Metadata
import androidx.health.connect.client.request.AggregateRequest
import androidx.health.connect.client.request.ReadRecordsRequest
import androidx.health.connect.client.time.TimeRangeFilter

import `fun`.harshit.keelgym.logic.Workout

import java.time.Duration
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import androidx.health.connect.client.records.HeartRateRecord

/** Optional phone-health data. We only read a few record types and only write a finished
 *  workout session, in one direction. */
object HealthConnectBridge {

    const val PROVIDER = "com.google.android.apps.healthdata" // Health Connect provider

    val readTypes = listOf(
        StepsRecord::class, WeightRecord::class, SleepSessionRecord::class, HeartRateRecord::class
    )
    val permissions: Set<String> =
        readTypes.map { HealthPermission.getReadPermission(it) }.toSet() +
            HealthPermission.getWritePermission(ExerciseSessionRecord::class)

    /** The exact permission strings the app asks for. */
    val weightRead: String = HealthPermission.getReadPermission(WeightRecord::class)
    val writePermission: String = HealthPermission.getWritePermission(ExerciseSessionRecord::class)

    /** Android 14+ has a platform service; older versions need the Health Connect app.
     *  Throws when Health Connect is unavailable or needs an update. */
    private fun client(ctx: Context): HealthConnectClient = HealthConnectClient.getOrCreate(ctx)
    /**
     * Only SDK_AVAILABLE counts; a provider that needs an update is treated as unavailable.
     */
    fun available(ctx: Context): Boolean = status(ctx) == HealthConnectClient.SDK_AVAILABLE
    fun status(ctx: Context): Int = HealthConnectClient.getSdkStatus(ctx)

    /**
     * Any failure yields an empty set, which callers treat as nothing granted.
     */
    suspend fun granted(ctx: Context): Set<String> = runCatching {
        client(ctx).permissionController.getGrantedPermissions()
    }.getOrDefault(emptySet())

    /** Import the last [days] days of weight readings into body metrics. Only days without an
     *  existing reading are added, so this is safe to run repeatedly. Returns how many it added. */
    suspend fun importWeights(ctx: Context, days: Int = 120): Int {
        val c = client(ctx)
        if (weightRead !in granted(ctx)) return 0
        val zone = ZoneId.systemDefault()
        val end = Instant.now()
        val start = end.minus(Duration.ofDays(days.toLong()))
        val recs = c.readRecords(
            ReadRecordsRequest(WeightRecord::class, TimeRangeFilter.between(start, end), ascendingOrder = true, pageSize = 500)
        ).records
        val existingDays = Repo.metrics.filter { it.type == "weight" }
            .map { Instant.ofEpochMilli(it.at).atZone(zone).toLocalDate() }.toMutableSet()
        var added = 0
        for (r in recs) {
            val kg = r.weight.inKilograms
            // Non-finite or non-positive weights are skipped.
            if (!kg.isFinite() || kg <= 0) continue
            // Readings are grouped by local calendar day. Because records come oldest first and
            // each added day joins the set, only the earliest reading of a new day is imported.
            val day = r.time.atZone(zone).toLocalDate()
            if (day in existingDays) continue
            Repo.addMetric("weight", kg, r.time.toEpochMilli(), "from Health Connect")
            existingDays += day
            added++
        }
        return added
    }

    /** Sleep hours over the last 36 hours, today's steps + the 7-day daily average, latest weight
     *  and the `bpm` aggregate over the last 24 hours. Any read that fails just leaves that value null. */
    suspend fun summary(ctx: Context): HcSummary {
        val c = client(ctx)
        val granted = granted(ctx)
        val zone = ZoneId.systemDefault()
        val now = Instant.now()
        val todayStart = LocalDate.now(zone).atStartOfDay(zone).toInstant()

        var steps: Long? = null
        var recentDailySteps: Long? = null
        var weightKg: Double? = null
        var weightAt: Long? = null
        var sleepHours: Double? = null
        var bpm: Long? = null

        if (HealthPermission.getReadPermission(StepsRecord::class) in granted) {
            runCatching {
                val agg = c.aggregate(
                    AggregateRequest(setOf(StepsRecord.COUNT_TOTAL), TimeRangeFilter.between(todayStart, now))
                )
                // No data today counts as zero steps, while the weekly average stays null.
                steps = agg[StepsRecord.COUNT_TOTAL] ?: 0L
                val weekAgg = c.aggregate(
                    AggregateRequest(setOf(StepsRecord.COUNT_TOTAL), TimeRangeFilter.between(todayStart.minus(Duration.ofDays(7)), todayStart))
                )
                // The week window stops at the start of today, so today's partial count is
                // excluded. It always divides by 7, with integer division, even if some days have
                // no data: 49,003 steps gives 7,000.
                recentDailySteps = weekAgg[StepsRecord.COUNT_TOTAL]?.let { it / 7 }
            }
        }

        if (weightRead in granted) {
            runCatching {
                val recs = c.readRecords(
                    ReadRecordsRequest(WeightRecord::class, TimeRangeFilter.between(
                        now.minus(Duration.ofDays(120)), now), ascendingOrder = false, pageSize = 1)
                ).records
                recs.firstOrNull()?.let {
                    val kg = it.weight.inKilograms
                    if (kg.isFinite() && kg > 0) weightKg = kg
                    weightAt = it.time.toEpochMilli()
                }
            }
        }

        // Each remaining read only runs when its permission was granted.
        if (HealthPermission.getReadPermission(SleepSessionRecord::class) in granted) {
            runCatching {
                val recs = c.readRecords(
                    ReadRecordsRequest(SleepSessionRecord::class, TimeRangeFilter.between(
                        now.minus(Duration.ofHours(36)), now), ascendingOrder = false, pageSize = 8)
                ).records
                // Sums up to 8 sessions; 27,000 seconds gives 7.5 hours. A zero total leaves the
                // value null.
                val totalSec = recs.sumOf { Duration.between(it.startTime, it.endTime).seconds }
                if (totalSec > 0) sleepHours = totalSec / 3600.0
            }
        }

        if (HealthPermission.getReadPermission(HeartRateRecord::class) in granted) {
            runCatching {
                val agg = c.aggregate(
                    AggregateRequest(setOf(HeartRateRecord.BPM_AVG),
                        TimeRangeFilter.between(now.minus(Duration.ofHours(24)), now))
                )
                bpm = agg[HeartRateRecord.BPM_AVG]
            }
        }

        return HcSummary(steps, recentDailySteps, weightKg, weightAt, sleepHours, bpm)
    }

    /** Push a finished session into Health Connect in the background; failures are only logged. */
    fun writeLater(ctx: Context, w: Workout) {
        // The application context keeps the background write from holding an Activity.
        val app = ctx.applicationContext
        // This scope is not tied to a lifecycle, so the write continues after the caller is gone.
        CoroutineScope(Dispatchers.IO).launch {
            runCatching { writeWorkout(app, w) }.onFailure { CrashLog.error("health connect write", it) }
        }
    }

    /** Writes the session only if Health Connect is available and the write permission is granted.
     *  Returns true if written. */
    suspend fun writeWorkout(ctx: Context, w: Workout): Boolean {
        if (!available(ctx)) return false
        val granted = granted(ctx)
        if (writePermission !in granted) return false
        val zone = ZoneId.systemDefault()
        val start = Instant.ofEpochMilli(w.startedAt)
        // The record needs an end after its start, so a missing or earlier end becomes one minute
        // after the start: startedAt 1,000 with endedAt 0 gives an end of 61,000.
        val endMs = if (w.endedAt > w.startedAt) w.endedAt else w.startedAt + 60_000
        val end = Instant.ofEpochMilli(endMs)
        // Offsets are looked up at each instant separately, so a session spanning a
        // daylight-saving change keeps correct local times at both ends.
        val startOffset = zone.rules.getOffset(start)
        val endOffset = zone.rules.getOffset(end)
        // The title is capped at 60 characters.
        val title = w.title.take(60)
        val setCount = w.exercises.sumOf { it.sets.size }
        val note = "$setCount sets in Keel Gym"
        val record = ExerciseSessionRecord(
            startTime = start,
            startZoneOffset = startOffset,
            endTime = end,
            endZoneOffset = endOffset,
            exerciseType = ExerciseSessionRecord.EXERCISE_TYPE_STRENGTH_TRAINING,
            title = title,
            notes = note,
            metadata = Metadata.manualEntry(w.id),
        )
        // Any failure while writing gives a false result instead of an error.
        return runCatching { client(ctx).insertRecords(listOf(record)); true }.getOrDefault(false)
    }
}
