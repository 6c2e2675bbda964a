/*
 * Tests Validate, which returns ModelErrors carrying a code and a dotted path, and an empty list
 * when the record is valid. codes flattens each error to code@path, so the whole list and its
 * order compare in one assertion.
 */
package `fun`.harshit.keelgym.model

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class ValidateTest {
    private fun codes(errs: List<ModelError>) = errs.map { "${it.code}@${it.path}" }

    @Test fun setFieldsAndSegmentTopology() {
        val ok = SetRecord("s1", "sess", "bench", setIndex = 1, segments = listOf(FullReps(8, Load(100.0))))
        assertTrue(Validate.set(ok).isEmpty())
        val bad = ok.copy(
            setIndex = 0, reportedRir = -1, pairedSetId = "s1", side = Side.LEFT,
            segments = listOf(
                FullReps(8, segId = "x", side = Side.RIGHT),
                DropStage(listOf(FullReps(-2, segId = "x")), segId = "d"),
                SubsequentExercise("bench", reps = 5),
            ),
        )
        // Errors come in field order, then segment order. Here the set pairs with itself, and a
        // segment's RIGHT side clashes with the set's LEFT. The drop stage reuses segId x inside,
        // and a subsequent exercise repeats the set's own exercise.
        assertEquals(listOf(
            "NOT_POSITIVE@setIndex", "NEGATIVE@reportedRir", "CYCLE@pairedSetId", "SIDE_MISMATCH@segments[0].side",
            "DUPLICATE_SEGMENT_ID@segments[1].segments[0]", "NEGATIVE@segments[1].segments[0].reps",
            "SAME_EXERCISE@segments[2].exerciseId",
        ), codes(Validate.set(bad)))
    }

    @Test fun wellbeingRangesAndBloodPressure() {
        val w = WellbeingEvent("w", "2024-02-30", sleepHours = 25.0, energy = 11, bloodPressure = BloodPressure(0, 80))
        // An impossible calendar day, 25 hours of sleep, energy 11 and a zero systolic each fail.
        assertEquals(listOf("BAD_DATE@date", "OUT_OF_RANGE@sleepHours", "OUT_OF_RANGE@energy", "NOT_POSITIVE@bloodPressure.systolic"),
            codes(Validate.wellbeing(w)))
        // A leap day and 120 over 80 both pass.
        assertTrue(Validate.wellbeing(WellbeingEvent("w", "2024-02-29", bloodPressure = BloodPressure(120, 80))).isEmpty())
    }

    @Test fun programVersionIdsAndPrescriptions() {
        val p = ExercisePrescription("p1", "bench", 1, workingSets = 3, repsMin = 6, repsMax = 8)
        val v = ProgramVersion("prog@v2", "prog", 2, orderedSessions = listOf(SessionPlan("push", "Push", prescriptions = listOf(p))))
        assertTrue(Validate.programVersion(v).isEmpty())
        // The id must agree with the program and the version, so prog@v1 for version 2 is BAD_ID.
        // repsMin 0 fails as not positive.
        assertEquals(listOf("BAD_ID@id", "NOT_POSITIVE@orderedSessions[0].prescriptions[0].repsMin"),
            codes(Validate.programVersion(v.copy(id = "prog@v1", orderedSessions = listOf(SessionPlan("push", "Push", prescriptions = listOf(p.copy(repsMin = 0))))))))
    }
}
