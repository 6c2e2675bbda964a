/*
 * Holds one exercise's figures for one session in a given rotation: sets done, first and last set
 * reps and load, drop-off, pain and setup.
 */
package `fun`.harshit.keelgym.logic.spec.analytics

import `fun`.harshit.keelgym.model.RepCount

data class RotationExerciseStat(
    val rotation: Int, val sessionId: String, val setsDone: Int,
    val firstSetReps: Int?, val lastSetReps: Int?,
    val firstSetLoad: Double?, val lastSetLoad: Double?,
    val dropOff: Int?, val dropOffNote: String?,
    val fullRepsFirstStage: RepCount, val partialReps: RepCount,
    val maxPain: Int?, val setup: SetupKey?,
)
