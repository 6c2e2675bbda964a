package `fun`.harshit.keelgym.model

import java.time.Instant
import java.time.ZoneId

/**
 * Math and mechanics for opening a session against a pinned [ProgramVersion].
 */
object SessionFactory {
    /**
     * Open the [position]-th session of [version]. The prescription list is copied by value into the record.
     */
    fun start(
        id: String,
        version: ProgramVersion,
        position: Int,
        now: Long,
        sessionKey: String? = null,
        zone: String = "Asia/Kolkata",
    ): SessionRecord {
        // [position] must be a valid index into orderedSessions.
        val planned = version.orderedSessions[position]
        // localDate uses [zone], not UTC. For example, 20:00 UTC falls at 01:30 the next day in
        // Asia/Kolkata.
        return SessionRecord(
            id = id,
            programId = version.programId,
            programVersionId = version.id,
            sessionKey = sessionKey,
            rotationPosition = position,
            localDate = Instant.ofEpochMilli(now).atZone(ZoneId.of(zone)).toLocalDate().toString(),
            timezone = zone,
            prescriptionSnapshot = planned.copy(prescriptions = planned.prescriptions.map { it.copy() }),
            title = planned.label,
            startedAt = now,
        )
    }

    /**
     * The planned set records for a session, prescriptions taken in order: `workingSets` LEFT/RIGHT linked pairs
     * per prescription for per-side segments, or `workingSets` BOTH records otherwise.
     */
    fun plannedSets(session: SessionRecord, newId: () -> String): List<SetRecord> {
        // A session without a snapshot plans no sets.
        val snapshot = session.prescriptionSnapshot ?: return emptyList()
        val planned = mutableListOf<SetRecord>()
        // A stable sort keeps prescriptions that share an order in list order. Every set of a
        // prescription takes that order as orderIndex.
        snapshot.prescriptions.sortedBy { it.order }.forEach { prescription ->
            for (setIndex in 1..prescription.workingSets) {
                // workingSets of 0 or less produces no records. A per-side prescription with 3
                // sets yields six records, L1 R1 L2 R2 L3 R3.
                if (prescription.perSide) {
                    // Both ids are drawn before either record is built so each can point at the
                    // other. newId must not repeat.
                    val leftId = newId()
                    val rightId = newId()
                    planned += SetRecord(
                        id = leftId,
                        sessionId = session.id,
                        exerciseId = prescription.exerciseId,
                        prescriptionId = prescription.id,
                        setIndex = setIndex,
                        orderIndex = prescription.order,
                        setType = SetKind.WORKING,
                        side = Side.LEFT,
                        pairedSetId = rightId,
                        equipmentId = prescription.equipmentId,
                    )
                    planned += SetRecord(
                        id = rightId,
                        sessionId = session.id,
                        exerciseId = prescription.exerciseId,
                        prescriptionId = prescription.id,
                        setIndex = setIndex,
                        orderIndex = prescription.order,
                        setType = SetKind.WORKING,
                        side = Side.RIGHT,
                        pairedSetId = leftId,
                        equipmentId = prescription.equipmentId,
                    )
                } else {
                    planned += SetRecord(
                        id = newId(),
                        sessionId = session.id,
                        exerciseId = prescription.exerciseId,
                        prescriptionId = prescription.id,
                        setIndex = setIndex,
                        orderIndex = prescription.order,
                        setType = SetKind.WORKING,
                        side = Side.BOTH,
                        pairedSetId = null,
                        equipmentId = prescription.equipmentId,
                    )
                }
            }
        }
        return planned
    }
}
