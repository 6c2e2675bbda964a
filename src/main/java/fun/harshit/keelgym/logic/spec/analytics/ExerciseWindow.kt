package `fun`.harshit.keelgym.logic.spec.analytics

import `fun`.harshit.keelgym.model.Accounting
import `fun`.harshit.keelgym.model.RepCount
import `fun`.harshit.keelgym.model.SubsequentSummary
import `fun`.harshit.keelgym.model.VolumeKind
import `fun`.harshit.keelgym.model.VolumeReport

/**
 * One exercise's evidence across a window: accounted reps by role and setup, the attempt
 * trail, and the volume report.
 */
data class ExerciseWindow(
    val exerciseId: String,
    val straightSets: Int,
    val extensionSets: Int,
    val warmupSets: Int,
    val workingExposures: Int,
    val workingEfforts: Int,
    val partialReps: RepCount,
    val dropStages: Int,
    val dropStageFullReps: RepCount,
    val failedAttempts: Int,
    val subsequent: List<SubsequentSummary>,
    val unilateral: Accounting.UnilateralSummary?,
    /** Full reps of first drop stages only. */
    val fullRepsFirstStage: RepCount,
    val volume: VolumeReport
) {
    /** More than one FULL (equipment, basis) setup appears in the volume report,
     * so any total mixes setups. */
    val mixedSetups: Boolean get() = volume.lines
        .filter { it.kind == VolumeKind.FULL }
        .map { it.equipmentId to it.basis }
        .distinct().size > 1
}
