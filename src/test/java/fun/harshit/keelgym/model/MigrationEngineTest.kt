/*
 * Tests MigrationEngine, which copies finished legacy workouts into GymModelStore sessions and
 * sets. It tracks progress in a MigrationState that the host saves. The engine asks the host for
 * the legacy workouts, the saved state, a backup, exercise lookups and the time. A run converts
 * done workouts, skips the rest and deletes migrated rows whose source is gone. A rollback removes
 * migrated rows, and the engine then stays rolled back.
 */
package `fun`.harshit.keelgym.model

import `fun`.harshit.keelgym.logic.Exercise
import `fun`.harshit.keelgym.logic.SetEntry
import `fun`.harshit.keelgym.logic.Workout
import `fun`.harshit.keelgym.logic.WorkoutExercise
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class MigrationEngineTest {
    /**
     * In-memory MigrationHost. state lasts across engines built on the same host, backups counts
     * backup calls, and clock drives both now and the store.
     */
    private class Host(var workouts: List<Workout>) : MigrationHost {
        var state = MigrationState()
        var backups = 0
        var clock = 10_000L
        override val store = GymModelStore(ModelCore(clock = { clock }))
        override fun legacyWorkouts() = workouts
        override fun loadState() = state
        override fun saveState(s: MigrationState) { state = s }
        override fun backupLegacy(): Boolean { backups++; return true }
        /**
         * Bench is dumbbell equipment, which the migration turns into a per-hand load basis.
         */
        override fun exercise(id: String) =
            if (id == "bench") Exercise("bench", "Bench Press", equipment = "dumbbell") else null
        override fun now() = clock
    }

    private val done = Workout(
        "w1", title = "Push", startedAt = 1_000, endedAt = 4_600_000, status = "done", updatedAt = 5,
        exercises = listOf(WorkoutExercise("we1", "bench", listOf(
            SetEntry("a", type = "warmup", weight = 10.0, reps = 10, done = true, doneAt = 2_000),
            SetEntry("b", weight = 30.0, reps = 8, rir = 2, done = true, doneAt = 3_000),
        ))),
    )
    /**
     * An active workout that the migration does not convert.
     */
    private val active = Workout("w2", startedAt = 5_000, status = "active")

    @Test fun migratesDoneWorkoutsOnceAndTombstonesRemovedOnes() {
        val host = Host(listOf(active, done))
        val st = MigrationEngine(host).run()
        assertEquals(MigrationPhase.DONE, st.phase)
        // 2 seen; 1 converted (w1); 1 skipped (the active w2).
        assertEquals(listOf(2, 1, 1), listOf(st.workoutsSeen, st.workoutsConverted, st.workoutsSkipped))
        val session = host.store.sessions().single()
        assertEquals("w1", session.legacyWorkoutId)
        assertEquals(SessionStatus.COMPLETED, session.status)
        val sets = host.store.setsFor(session.id)
        // The legacy type warmup maps to WARMUP, and the default maps to WORKING.
        assertEquals(listOf(SetKind.WARMUP, SetKind.WORKING), sets.sortedBy { it.setIndex }.map { it.setType })
        val load = (sets.first { it.setType == SetKind.WORKING }.segments.single() as FullReps).load!!
        assertEquals(LoadBasis.PER_HAND, load.basis)
        assertEquals(30.0, load.value!!, 1e-9)

        // A re-run converts nothing new and does not copy the legacy data aside again.
        val revision = host.store.sessionDoc(session.id)!!.revision
        MigrationEngine(host).run()
        // The backup ran only on the first run.
        assertEquals(1, host.backups)
        assertEquals(revision, host.store.sessionDoc(session.id)!!.revision)

        // A legacy workout that disappeared takes its migrated session and sets with it.
        host.workouts = listOf(active)
        MigrationEngine(host).run()
        assertNull(host.store.session(session.id))
        assertTrue(host.store.setsFor(session.id).isEmpty())
    }

    @Test fun failedBackupWritesNothingAndRollbackRemovesMigratedRows() {
        // Delegation reuses a Host for everything except the backup, its store included.
        val failing = object : MigrationHost by Host(listOf(done)) {
            override fun backupLegacy() = false
        }
        // A refused backup ends in FAILED before anything is written.
        assertEquals(MigrationPhase.FAILED, MigrationEngine(failing).run().phase)
        assertTrue(failing.store.sessions().isEmpty())

        val host = Host(listOf(done))
        MigrationEngine(host).run()
        // Rollback removes the migrated session, and a later run keeps ROLLED_BACK instead of
        // migrating again.
        assertEquals(MigrationPhase.ROLLED_BACK, MigrationEngine(host).rollback().phase)
        assertTrue(host.store.sessions().isEmpty())
        assertEquals(MigrationPhase.ROLLED_BACK, MigrationEngine(host).run().phase)
    }
}
