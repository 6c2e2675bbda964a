/*
 * Walks one session through LoggingEngine: start it from a seeded program version, view its sets,
 * log one set under a revision, then finish. The engine and the store read the same test clock t,
 * so moving t moves both.
 */
package `fun`.harshit.keelgym.logic.spec.logging

import `fun`.harshit.keelgym.model.FullReps
import `fun`.harshit.keelgym.model.GymModelStore
import `fun`.harshit.keelgym.model.LoadBasis
import `fun`.harshit.keelgym.model.ModelCore
import `fun`.harshit.keelgym.model.Outcome
import `fun`.harshit.keelgym.model.SeedData
import `fun`.harshit.keelgym.model.SessionStatus
import `fun`.harshit.keelgym.model.SetKind
import `fun`.harshit.keelgym.model.SetStatus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class LoggingEngineTest {
    private var t = 1_700_000_000_000L
    private val store = GymModelStore(ModelCore(clock = { t }))
    private val engine = LoggingEngine(store, now = { t })
    private val version = SeedData.program()

    @Test fun startLogAndFinishASession() {
        // Position 0 in the rotation picks the first planned session, whose label becomes the
        // title.
        val session = (engine.start("s1", version, 0) as Outcome.Ok).value
        assertEquals(version.orderedSessions[0].label, session.title)
        assertEquals(0, session.rotationPosition)
        val view = engine.view("s1")!!
        val planned = version.orderedSessions[0].prescriptions.sumOf { it.physicalEfforts }
        // The view holds one set for each physical effort of every prescription.
        assertEquals(planned, view.sets.size)
        // Starting the same id again is a replay, not a second session.
        assertTrue((engine.start("s1", version, 0) as Outcome.Ok).replayed)

        // An unpaired working set is picked for logging.
        val set = view.sets.first { it.setType == SetKind.WORKING && it.pairedSetId == null }
        // The revision read before saving is handed to logEntry as the expected revision.
        val rev = engine.revisionOf(set.id)
        t += 60_000
        // Load and reps arrive as text for the engine to parse.
        val entry = EntryInput(LoadInput("100", LoadBasis.TOTAL_BARBELL), repsText = "8")
        val saved = engine.logEntry(view, set, entry, rev) as LogResult.Saved
        assertEquals(SetStatus.COMPLETED, saved.set.status)
        assertEquals(100.0, (saved.set.segments.single() as FullReps).load!!.value!!, 1e-9)
        // The same entry under the same revision is a replay. Different reps under that revision
        // conflict, and reps that do not parse are invalid.
        assertTrue((engine.logEntry(view, set, entry, rev) as LogResult.Saved).replayed)
        assertTrue(engine.logEntry(view, set, entry.copy(repsText = "9"), rev) is LogResult.Conflict)
        assertTrue(engine.logEntry(view, set, entry.copy(repsText = "eight"), rev) is LogResult.Invalid)

        assertTrue(engine.finish("s1", null) is Outcome.Ok)
        assertEquals(SessionStatus.COMPLETED, store.session("s1")!!.status)
        assertTrue(engine.start("s2", version, 2) is Outcome.Fail) // a rest day cannot be started
    }
}
