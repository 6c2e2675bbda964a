/*
 * Tests Csv header detection and import. detect maps a header row to a format. import parses the
 * text, resolves exercise names through the caller's lookup and groups rows into workouts with
 * typed sets. Names the lookup does not know become new exercises with generated ids.
 */
package `fun`.harshit.keelgym.logic

import org.junit.Assert.assertEquals
import org.junit.Test

class CsvTest {
    @Test fun detectsFormatsFromTheHeader() {
        assertEquals(Csv.Format.STRONG, Csv.detect(Csv.EXPORT_HEADER.split(",")))
        assertEquals(Csv.Format.HEVY, Csv.detect(listOf("title", "start_time", "exercise_title", "set_index", "weight_kg")))
        assertEquals(Csv.Format.FITNOTES, Csv.detect(listOf("Date", "Exercise", "Category", "Weight (kg)", "Reps")))
        assertEquals(Csv.Format.UNKNOWN, Csv.detect(listOf("foo", "bar")))
    }

    @Test fun importsStrongRowsIntoWorkouts() {
        val text = """
            Date,Workout Name,Duration,Exercise Name,Set Order,Weight,Reps,Distance,Seconds,Notes,Workout Notes,RPE
            2024-03-01 18:00:00,Push,1h 30m,Bench Press (Barbell),W,60,8,,,,,
            2024-03-01 18:00:00,Push,1h 30m,Bench Press (Barbell),1,100,5,,,"paused, slow",,8
            2024-03-01 18:00:00,Push,1h 30m,Rest Timer,Rest Timer,,,,,,,
            2024-03-01 18:00:00,Push,1h 30m,Mystery Move,1,220,5,,,,,
            not a date,Push,,Bench Press (Barbell),1,100,5,,,,,
        """.trimIndent()
        // The lookup knows only the bench name. A null answer makes import build an id from the
        // name, as imp_mystery_move shows, and list the name in newExerciseNames.
        val imp = Csv.import(text, lbs = false) { if (it == "Bench Press (Barbell)") "bench" else null }
        assertEquals(Csv.Format.STRONG, imp.format)
        // The rest-timer row and the undated row yield no sets, and the skipped count is one.
        assertEquals(1, imp.skipped)
        assertEquals(setOf("Mystery Move"), imp.newExerciseNames)
        val w = imp.workouts.single()
        // The duration 1h 30m gives 5,400,000 ms between start and end.
        assertEquals(5_400_000L, w.endedAt - w.startedAt)
        assertEquals(listOf("bench", "imp_mystery_move"), w.exercises.map { it.exerciseId })
        val sets = w.exercises.first().sets
        // A Set Order of W marks a warm-up. The quoted note keeps its comma, and the RPE column
        // fills rpe.
        assertEquals(listOf("warmup", "working"), sets.map { it.type })
        assertEquals("paused, slow", sets[1].note)
        assertEquals(8.0, sets[1].rpe!!, 1e-9)
    }

    @Test fun poundsAreConvertedToKilograms() {
        // The unit follows the weight column's header: 225 lb becomes 225×0.45359≈102.058 kg even
        // though lbs is false.
        val text = "Date,Exercise,Category,Weight (lbs),Reps\n2024-03-01,Squat,Legs,225,5\n"
        val set = Csv.import(text, lbs = false) { "squat" }.workouts.single().exercises.single().sets.single()
        assertEquals(102.058, set.weight!!, 1e-3)
    }
}
