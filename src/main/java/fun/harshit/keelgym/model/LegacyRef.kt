/*
 * Holds the workout, exercise and set-entry ids a record traces back to, plus an optional raw JSON
 * payload, and is serializable with kotlinx.serialization.
 */
package `fun`.harshit.keelgym.model

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/**
 * Reference back to the legacy workout, exercise and set entry a record came from.
 * Optional.
 */
@Serializable
data class LegacyRef(
    val workoutId: String,
    val workoutExerciseId: String,
    val setEntryId: String,
    val original: JsonElement? = null, // original payload, kept unparsed
) {
    /**
     * Two refs are equal only when all three ids match and their originals are equal JsonElements
     * or both null.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LegacyRef) return false
        if (workoutId != other.workoutId) return false
        if (workoutExerciseId != other.workoutExerciseId) return false
        if (setEntryId != other.setEntryId) return false
        if (original != other.original) return false
        return true
    }

    /**
     * Folds the fields in declaration order with multiplier 31; a null original adds 0, so equal
     * refs always get equal hashes.
     */
    override fun hashCode(): Int {
        var result = workoutId.hashCode()
        result = 31 * result + workoutExerciseId.hashCode()
        result = 31 * result + setEntryId.hashCode()
        result = 31 * result + (original?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "LegacyRef(workoutId=$workoutId, workoutExerciseId=$workoutExerciseId, setEntryId=$setEntryId, original=$original)"
    }
}
