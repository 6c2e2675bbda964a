package `fun`.harshit.keelgym.logic

/**
 * Best results on one lift: heaviest weight, best estimated 1RM and the number of sessions.
 */
class TopLift(
    val name: String,
    val bestWeightKg: Double,
    val bestE1rmKg: Double,
    val sessions: Int,
)
