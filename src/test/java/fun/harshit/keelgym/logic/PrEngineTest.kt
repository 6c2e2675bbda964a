/*
 * Tests PrEngine.compute, which walks workouts by start time and builds per-exercise records and
 * per-set hits. The first session only seeds the records. A later set must beat a record to be
 * reported.
 */
package `fun`.harshit.keelgym.logic

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class PrEngineTest {
    private val bench = Exercise("bench", "Bench Press", equipment = "barbell")

    /**
     * Builds a done workout holding one bench exercise, with one completed set per weight-reps
     * pair. Set ids follow s_<workout>_<index>.
     */
    private fun workout(id: String, at: Long, vararg sets: Pair<Double, Int>) = Workout(
        id = id, startedAt = at, status = "done",
        exercises = listOf(WorkoutExercise("we_$id", "bench",
            sets.mapIndexed { i, (w, r) -> SetEntry("s_${id}_$i", weight = w, reps = r, done = true) })),
    )

    @Test fun firstSessionSetsRecordsLaterSessionsReportHits() {
        // The list is passed newest first, yet w1 is still treated as the first session.
        val res = PrEngine.compute(
            listOf(workout("w2", 2_000, 105.0 to 5), workout("w1", 1_000, 100.0 to 5)),
            mapOf("bench" to bench),
        )
        val rec = res.records.getValue("bench")
        assertEquals(105.0, rec.bestWeight, 1e-9)
        assertEquals(105.0, rec.byReps[5]!!, 1e-9)
        assertEquals(2, rec.sessions)
        assertTrue("first session reports nothing", res.hits.keys.none { it.contains("w1") })
        assertEquals(setOf("weight", "e1rm", "rep"), res.hits.getValue("s_w2_0").map { it.kind }.toSet())
        // The workout-level hit is keyed by wx: plus the workout exercise id. Its value 525 is the
        // 105×5 volume.
        assertEquals(525.0, res.hits.getValue("wx:we_w2").single().value, 1e-9)
    }

    @Test fun equalOrLowerSetsBreakNothing() {
        val res = PrEngine.compute(
            listOf(workout("w1", 1_000, 100.0 to 5), workout("w2", 2_000, 100.0 to 5), workout("w3", 3_000, 90.0 to 5)),
            mapOf("bench" to bench),
        )
        // Matching 100×5 and then dropping to 90×5 breaks nothing, so a tie is not a record.
        assertTrue(res.hits.isEmpty())
    }
}
