/*
 * Summarises recovery for one rotation: session count, median duration, check-in and wellbeing-day
 * counts, and peak pain, fatigue and soreness.
 */
package `fun`.harshit.keelgym.logic.spec.analytics

data class RotationRecovery(
    val rotation: Int, val sessions: Int,
    val medianMinutes: Double?, val durationsKnown: Int,
    val checkins: Int, val wellbeingDays: Int,
    val maxPain: Int?, val maxFatigue: Int?, val maxSoreness: Int?,
) {
    /** False = uncaptured, never a healthy zero. */
    val known get() = checkins > 0 || wellbeingDays > 0
}
