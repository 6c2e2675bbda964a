/*
 * Holds the raw records and builds, at construction, an id lookup and the counted session and set
 * lists that the helper methods read. countedSets is built from countedIds, which is built from
 * countedSessions, so these properties must stay in this declaration order.
 */
package `fun`.harshit.keelgym.logic.spec.analytics

import `fun`.harshit.keelgym.model.BaselineObservation
import `fun`.harshit.keelgym.model.Equipment
import `fun`.harshit.keelgym.model.ProgramVersion
import `fun`.harshit.keelgym.model.SessionRecord
import `fun`.harshit.keelgym.model.SessionStatus
import `fun`.harshit.keelgym.model.SetRecord
import `fun`.harshit.keelgym.model.WellbeingEvent
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId

/**
 * Everything the analyses need, resolved once: counted sessions and sets
 * (`abandoned` is excluded everywhere), the equipment library for resolving
 * machine names, and the reference time zone (default `Asia/Kolkata`).
 */
class AnalyticsData(
    val sessions: List<SessionRecord>,
    val sets: List<SetRecord>,
    val equipment: Map<String, Equipment> = emptyMap(),
    val wellbeing: List<WellbeingEvent> = emptyList(),
    val baselines: List<BaselineObservation> = emptyList(),
    val program: ProgramVersion? = null,
    val zone: String = "Asia/Kolkata",
) {
    val sessionById: Map<String, SessionRecord> = sessions.associateBy { it.id }
    val countedSessions: List<SessionRecord> =
        sessions.filter { it.status != SessionStatus.ABANDONED }
    private val countedIds = countedSessions.map { it.id }.toHashSet()
    /**
     * A set is dropped when its sessionId matches no session or matches an abandoned one.
     */
    val countedSets: List<SetRecord> = sets.filter { it.sessionId in countedIds }

    /**
     * ZoneId.of is resolved on every call and throws if zone is not a valid zone id.
     */
    fun dateOf(ms: Long): LocalDate = Instant.ofEpochMilli(ms)
        .atZone(ZoneId.of(zone)).toLocalDate()

    /**
     * Null when endedAt is missing or not after startedAt; a gap of 2,700,000 ms gives 45.0.
     */
    fun durationMinutes(record: SessionRecord): Double? =
        record.endedAt?.takeIf { it > record.startedAt }
            ?.let { (it - record.startedAt) / 60_000.0 }

    fun equipmentName(id: String?): String? = id?.let { equipment[it]?.name }

    fun setsOf(sessionId: String): List<SetRecord> =
        countedSets.filter { it.sessionId == sessionId }

    /**
     * Tries completion time, then the set's own start, then its session's start; falls back to 0L
     * when none is known.
     */
    fun timeOf(record: SetRecord): Long =
        record.completedAt ?: record.startedAt
        ?: sessionById[record.sessionId]?.startedAt ?: 0L
}
