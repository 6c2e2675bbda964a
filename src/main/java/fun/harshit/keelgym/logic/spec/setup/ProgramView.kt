/*
 * Builds display text and view rows from a ProgramVersion and its exercise prescriptions. overview
 * maps each ordered session to a RotationStepView positioned by its index and reuses rotationText
 * for the label chain. The two prescription helpers pass rep, RIR and rest wording to SetupText.
 * No state is kept, so calls can happen in any order.
 */
package `fun`.harshit.keelgym.logic.spec.setup

import `fun`.harshit.keelgym.model.ExercisePrescription
import `fun`.harshit.keelgym.model.ProgramVersion
import `fun`.harshit.keelgym.model.StepKind

object ProgramView {
    /**
     * Rest steps keep their position in the rotation but are left out of trainingDays and
     * totalWorkingSets. A blank name falls back to programId.
     */
    fun overview(v: ProgramVersion) : ProgramOverview =
        ProgramOverview(
            versionId = v.id,
            name = v.name.ifBlank { v.programId },
            version = v.version,
            status = v.status,
            steps = v.orderedSessions.mapIndexed { i, s ->
                RotationStepView(i,s.key,s.label,s.kind==StepKind.REST,
                    s.workingSetTotal, s.physicalEffortTotal, s.prescriptions.size) },
            rotationText = rotationText(v),
            trainingDays = v.orderedSessions.count{ it.kind!= StepKind.REST},
            totalWorkingSets = v.orderedSessions.filter{ it.kind!= StepKind.REST}
                .sumOf{ it.workingSetTotal })

    fun prescriptionLine(p: ExercisePrescription): String =
        buildString {
            // Only exactly one set is singular: 1 gives "1 set", while 0 or 3 give "0 sets" or "3
            // sets"; the per-side text and reps follow.
            append("${p.workingSets} set${if (p.workingSets == 1) "" else "s"}")
            if (p.perSide) append(" per side")
            append(" x ").append(SetupText.repsText(p.repsMin, p.repsMax))
        }

    fun rotationText(v: ProgramVersion): String =
        v.orderedSessions.joinToString(" → ") { it.label }

    /**
     * Notes come in a fixed order: emphasis, RIR, rest, extension note, then free notes; blank or
     * null parts are skipped.
     */
    fun techniqueNotes(p: ExercisePrescription): List<String> =
        buildList {
            if (p.movementEmphasis.isNotBlank())
                add(p.movementEmphasis)

            // For RIR here and rest below, a null result adds nothing; otherwise the first
            // character is uppercased.
            SetupText.rirText(
                p.rirTargetMin,
                p.rirTargetMax
            )?.replaceFirstChar {
                it.uppercase()
            }?.let { add(it) }

            SetupText.restText(
                p.restSecondsMin,
                p.restSecondsMax
            )?.replaceFirstChar {
                it.uppercase()
            }?.let { add(it) }

            // The extension note appears only when the policy's allowed set is non-empty.
            if (
                p.extensionPolicy.allowed.isNotEmpty() &&
                p.extensionPolicy.note.isNotBlank()
            ) add(p.extensionPolicy.note)

            if (p.notes.isNotBlank()) add(p.notes)
        }
}
