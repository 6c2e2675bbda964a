package `fun`.harshit.keelgym.model

import kotlinx.serialization.Serializable

/**
 * One plan step: a keyed, labelled session of a given [kind] with its prescriptions.
 */
@Serializable
data class SessionPlan(
    val key: String,
    val label: String,
    val kind: StepKind = StepKind.TRAINING,
    val prescriptions: List<ExercisePrescription> = emptyList(),
) {
    /**
     * This counts each per-side set once, while plannedSets creates two records for it. It is 0
     * when there are no prescriptions.
     */
    val workingSetTotal: Int get() = prescriptions.sumOf { it.workingSets }
    val physicalEffortTotal: Int get() = prescriptions.sumOf { it.physicalEfforts }
}
