package `fun`.harshit.keelgym.data

import `fun`.harshit.keelgym.logic.Workout
import `fun`.harshit.keelgym.logic.gymJson

/** Encodes and decodes workouts as JSON text with the app's shared codec. */
object GymJsonText {
    /**
     * Malformed or mismatched text yields null instead of throwing.
     */
    fun decodeWorkout(s: String): Workout? = runCatching {
        gymJson.decodeFromString(Workout.serializer(), s)
    }.getOrNull()

    fun encode(w: Workout): String = gymJson.encodeToString(Workout.serializer(), w)
}
