/*
 * Turns a program version, baseline observations and completed sets into lookups for baseline
 * setup. Each derived property is computed once at construction in declaration order, and pending
 * reads logged while exerciseIds reads prescriptions, so moving either earlier would read an unset
 * value.
 */
package `fun`.harshit.keelgym.ui.spec.setup

import `fun`.harshit.keelgym.logic.spec.setup.BaselineStatus
import `fun`.harshit.keelgym.logic.spec.setup.PendingBaseline
import `fun`.harshit.keelgym.model.BaselineObservation
import `fun`.harshit.keelgym.model.Equipment
import `fun`.harshit.keelgym.model.ExercisePrescription
import `fun`.harshit.keelgym.model.ProgramVersion
import `fun`.harshit.keelgym.model.SetRecord
import `fun`.harshit.keelgym.model.SetStatus

/** Baseline setup data derived from the program version, its observations and the logged sets. */
internal class BaselineData(
    val version: ProgramVersion?,
    val baselines: List<BaselineObservation>,
    val equipment: List<Equipment>,
    val sets: List<SetRecord>,
) {
    /**
     * putIfAbsent keeps the first prescription in session order for an exercise that repeats; a
     * null version yields an empty map.
     */
    val prescriptions: Map<String, ExercisePrescription> =
        buildMap {
            version?.orderedSessions?.forEach { session ->
                session.prescriptions.forEach { putIfAbsent(it.exerciseId, it) }
            }
        }

    /**
     * Only COMPLETED sets count, and the set removes repeated exercise ids.
     */
    val logged: Set<String> =
        sets
            .filter { it.status == SetStatus.COMPLETED }
            .map { it.exerciseId }
            .toSet()

    val pending: Map<String, PendingBaseline> =
        BaselineStatus.pending(version, baselines, logged).associateBy { it.exerciseId }

    /** Plan exercises in plan order, followed by any other observed exercise, sorted. */
    val exerciseIds: List<String> =
        (prescriptions.keys + baselines.map { it.exerciseId }.distinct().sorted())
            .distinct()

    /**
     * A blank prescription name with observation label "Row" returns "Row"; with both blank, the
     * id itself is returned.
     */
    fun nameOf(id: String): String =
        prescriptions[id]?.name?.takeIf(String::isNotBlank)
            ?: baselines.firstOrNull { it.exerciseId == id }?.label?.takeIf(String::isNotBlank)
            ?: id
}
