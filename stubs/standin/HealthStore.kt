/*
 * Stands in for the phone's Health Connect, the platform's "healthconnect" service of Android 14+
 * (android.health.connect.HealthConnectManager and its permission screen), which Robolectric lacks.
 * The Health Connect client library talks to it unchanged: the service is registered, so the
 * client finds Health Connect available; the manager keeps in memory the records the app inserts
 * and those a test puts in, and answers reads and the steps and heart-rate aggregates from them;
 * when the app asks for health permissions, the person at the screen grants them, or refuses them
 * when told by [HealthStore.allow]. Installed where the app runs here by Device (AppTestRunner).
 */
package standin

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import android.health.connect.AggregateRecordsRequest
import android.health.connect.AggregateRecordsResponse
import android.health.connect.AggregateResult
import android.health.connect.HealthConnectException
import android.health.connect.HealthConnectManager
import android.health.connect.InsertRecordsResponse
import android.health.connect.ReadRecordsRequest
import android.health.connect.ReadRecordsRequestUsingFilters
import android.health.connect.ReadRecordsResponse
import android.health.connect.TimeInstantRangeFilter
import android.health.connect.aidl.IHealthConnectService
import android.health.connect.datatypes.HeartRateRecord
import android.health.connect.datatypes.InstantRecord
import android.health.connect.datatypes.IntervalRecord
import android.health.connect.datatypes.Record
import android.health.connect.datatypes.StepsRecord
import android.os.Handler
import android.os.Looper
import android.os.OutcomeReceiver
import android.os.Process
import androidx.core.app.ActivityCompat
import java.time.Instant
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executor
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowServiceManager
import org.robolectric.util.ReflectionHelpers

object HealthStore {
    /** What the store holds: the records the app inserted and those put in by [put]. */
    val records = CopyOnWriteArrayList<Record>()

    /** The person's answer at Health Connect's permission screen. */
    @Volatile var allow = true

    fun install(app: Application) {
        records.clear()
        allow = true
        ShadowServiceManager.addBinderService(Context.HEALTHCONNECT_SERVICE, IHealthConnectService::class.java,
            ReflectionHelpers.createNullProxy(IHealthConnectService::class.java))
        ActivityCompat.setPermissionCompatDelegate(PermissionScreen)
    }

    /** Records another app (a scale, a watch) wrote to Health Connect. */
    fun put(vararg r: Record) { records += r }

    internal fun time(r: Record): Instant = if (r is InstantRecord) r.time else (r as IntervalRecord).startTime

    /** The screen the platform shows for health permissions; its answer comes back as the platform's does. */
    private object PermissionScreen : ActivityCompat.PermissionCompatDelegate {
        override fun requestPermissions(activity: Activity, permissions: Array<String>, requestCode: Int): Boolean {
            if (!permissions.all { it.startsWith("android.permission.health.") }) return false
            if (allow) for (p in permissions) {
                activity.packageManager.grantRuntimePermission(activity.packageName, p, Process.myUserHandle())
                shadowOf(activity.application).grantPermissions(p)
            }
            val results = IntArray(permissions.size) { if (allow) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED }
            Handler(Looper.getMainLooper()).post { activity.onRequestPermissionsResult(requestCode, permissions, results) }
            return true
        }

        override fun onActivityResult(activity: Activity, requestCode: Int, resultCode: Int, data: android.content.Intent?) = false
    }
}

/** The platform's manager over the store: the members the client calls here. */
@Implements(HealthConnectManager::class)
class HealthConnectService {
    @Implementation
    fun insertRecords(records: List<Record>, executor: Executor, callback: OutcomeReceiver<InsertRecordsResponse, HealthConnectException>) {
        for (r in records) r.metadata.id = UUID.randomUUID().toString()
        HealthStore.records += records
        executor.execute { callback.onResult(InsertRecordsResponse(records)) }
    }

    @Implementation
    fun <T : Record> readRecords(request: ReadRecordsRequest<T>, executor: Executor, callback: OutcomeReceiver<ReadRecordsResponse<T>, HealthConnectException>) {
        val r = request as ReadRecordsRequestUsingFilters<T>
        val range = r.timeRangeFilter as TimeInstantRangeFilter
        val found = HealthStore.records.filterIsInstance(r.recordType)
            .filter { HealthStore.time(it) >= range.startTime && HealthStore.time(it) < range.endTime }
            .sortedBy { HealthStore.time(it) }
            .let { if (r.isAscending) it else it.reversed() }
            .take(r.pageSize)
        executor.execute { callback.onResult(ReadRecordsResponse(found, -1)) }
    }

    @Implementation
    fun <T> aggregate(request: AggregateRecordsRequest<T>, executor: Executor, callback: OutcomeReceiver<AggregateRecordsResponse<T>, HealthConnectException>) {
        val range = request.timeRangeFilter as TimeInstantRangeFilter
        val held = HealthStore.records.filter { HealthStore.time(it) >= range.startTime && HealthStore.time(it) < range.endTime }
        val results = HashMap<Int, AggregateResult<*>>()
        for (type in request.aggregationTypes) {
            val value: Any? = when (type) {
                StepsRecord.STEPS_COUNT_TOTAL -> held.filterIsInstance<StepsRecord>().takeIf { it.isNotEmpty() }?.sumOf { it.count }
                HeartRateRecord.BPM_AVG -> held.filterIsInstance<HeartRateRecord>().flatMap { it.samples }
                    .takeIf { it.isNotEmpty() }?.map { it.beatsPerMinute }?.average()?.toLong()
                else -> null
            }
            if (value != null) results[type.aggregationTypeIdentifier] = AggregateResult(value).setDataOrigins(emptyList())
        }
        executor.execute { callback.onResult(AggregateRecordsResponse(results)) }
    }
}
