/*
 * Carries the ready-made text and counts for the next workout, as NextWorkout.compute fills them.
 */
package `fun`.harshit.keelgym.logic.spec.setup

import `fun`.harshit.keelgym.model.SessionRecord

data class NextWorkoutView(
    val position: Int,
    val label: String,
    val setsText: String,
    val exerciseNames: List<String>,
    val restStepsBefore: Int,
    val restNote: String?,
    val lastDoneText: String?,
    val activeSession: SessionRecord?,
    val abandonedSinceLast: Int,
    val versionId: String
) {
    /**
     * This text is fixed for every instance and is rebuilt on each read.
     */
    val explain: String get() =
        "Missed days never restart the rotation. An abandoned session does not move it on; only a finished one does."
}
