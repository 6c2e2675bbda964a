/*
 * Serializable snapshot of migration progress: phase, schema version, backup flag, workout
 * counters, optional timestamps and error text.
 */
package `fun`.harshit.keelgym.model

import kotlinx.serialization.Serializable

/**
 * Every field has a default, so fields missing when decoded take these values.
 */
@Serializable
data class MigrationState(
    val phase: MigrationPhase = MigrationPhase.NOT_STARTED,
    val schemaVersion: Int = 1,
    val legacyBackedUp: Boolean = false,
    val workoutsSeen: Int = 0,
    val workoutsConverted: Int = 0,
    val workoutsSkipped: Int = 0,
    val startedAt: Long? = null,
    val finishedAt: Long? = null,
    val error: String? = null
)
