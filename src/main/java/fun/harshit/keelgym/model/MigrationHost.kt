package `fun`.harshit.keelgym.model

import `fun`.harshit.keelgym.logic.Exercise
import `fun`.harshit.keelgym.logic.Workout
import java.io.IOException

/**
 * Everything the migration engine needs from its environment (store, legacy data, state
 * persistence, backup and clock) crosses this interface.
 */
interface MigrationHost {
    /** The record store this migration writes into. */
    val store: GymModelStore

    /** A snapshot of the legacy sessions, in any order (the engine sorts them). */
    fun legacyWorkouts(): List<Workout>

    /** The current persisted migration state. */
    fun loadState(): MigrationState

    /** Persist [s]. */
    fun saveState(s: MigrationState)

    /** Copy the legacy data aside. Returns false on failure. */
    @Throws(IOException::class)
    fun backupLegacy(): Boolean

    /** Library lookup for [id]; null when unknown. */
    fun exercise(id: String): Exercise?

    /** Injectable clock. */
    fun now(): Long
}
