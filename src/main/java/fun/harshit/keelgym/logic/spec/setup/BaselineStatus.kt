/*
 * Lists, for a program version, the exercises whose first-session numbers still need collecting or
 * confirming. pending walks the sessions in order, keeps each exercise's first prescription and
 * skips any exercise already logged. It then counts the stored baselines for each remaining
 * exercise. Exercises in NEW_EXERCISES always get an entry, with a reason chosen by that count;
 * any other exercise gets an entry only when it has no baseline at all.
 */
package `fun`.harshit.keelgym.logic.spec.setup

import `fun`.harshit.keelgym.model.BaselineObservation
import `fun`.harshit.keelgym.model.ProgramVersion

/** Which first-session exercises lack numbers worth aiming from. */
object BaselineStatus {
    /** Exercises that start without previous numbers; they may have no baseline yet. */
    val NEW_EXERCISES = setOf("calf-raise", "reverse-pec-deck", "ab-crunch", "leg-press")

    fun pending(
        version: ProgramVersion?,
        baselines: List<BaselineObservation>,
        loggedExerciseIds: Set<String> = emptySet(),
    ): List<PendingBaseline> {
        // With no version there is nothing to prescribe, so nothing is pending.
        if (version == null) return emptyList()
        // First prescription per exercise wins, in session order.
        val exercisesInOrder = version.orderedSessions
            .flatMap { it.prescriptions }
            .distinctBy { it.exerciseId }
            .map { it.exerciseId to it }

        // The results keep the order in which each exercise first appears across orderedSessions.
        return exercisesInOrder.mapNotNull { (exerciseId, prescription) ->
            if (exerciseId in loggedExerciseIds) return@mapNotNull null
            val count = baselines.count { it.exerciseId == exerciseId }
            // A blank prescription name falls back to the exercise id.
            val name = prescription.name.ifBlank { exerciseId }
            when {
                exerciseId in NEW_EXERCISES -> {
                    val reason = when {
                        // leg-press with at least one baseline gets its own reason; with none it
                        // falls through to the count == 0 branch. For example, calf-raise with 2
                        // baselines gets "Reported numbers only".
                        exerciseId == "leg-press" && count > 0 ->
                            "Only a performance reference (sled and plate convention unknown). " +
                                "Confirm load and reps in the first session."
                        count == 0 ->
                            "New exercise: no previous numbers. Collect them in the first session."
                        else -> "Reported numbers only. Confirm them in the first session."
                    }
                    PendingBaseline(exerciseId, name, reason)
                }
                // An exercise outside NEW_EXERCISES with one or more baselines is dropped from the
                // list.
                count == 0 ->
                    PendingBaseline(
                        exerciseId,
                        name,
                        "No reported baseline yet. Collect numbers in the first session.",
                    )
                else -> null
            }
        }
    }
}
