/*
 * Carries one program version's display data: its identity, status, rotation steps with their
 * text, and training-day and working-set counts.
 */
package `fun`.harshit.keelgym.logic.spec.setup

import `fun`.harshit.keelgym.model.ProgramStatus

data class ProgramOverview(
    val versionId: String,
    val name: String,
    val version: Int,
    val status: ProgramStatus,
    val steps: List<RotationStepView>,
    val rotationText: String,
    val trainingDays: Int,
    val totalWorkingSets: Int,
)
