/*
 * Tests Progress.next, which turns a progression rule, the planned sets and the last session's
 * done sets into next targets. It also tests Rules, which checks and runs the small script
 * language. The plan throughout is two sets of 6 to 8 reps.
 */
package `fun`.harshit.keelgym.logic

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test

class ProgressTest {
    private val plan = listOf(PlanSet(repMin = 6, repMax = 8), PlanSet(repMin = 6, repMax = 8))
    /**
     * Builds done sets at one weight, with the given reps in order.
     */
    private fun done(w: Double, vararg reps: Int) = reps.mapIndexed { i, r -> SetEntry("s$i", weight = w, reps = r, done = true) }

    @Test fun doubleProgressionAddsRepsThenWeight() {
        val rule = Progression(kind = "double", inc = 2.5)
        assertEquals(listOf(100.0 to 8, 100.0 to 8),
            Progress.next(rule, plan, done(100.0, 8, 7)).map { it.weight to it.reps })
        assertEquals(listOf(102.5 to 6, 102.5 to 6),
            Progress.next(rule, plan, done(100.0, 8, 8)).map { it.weight to it.reps })
    }

    @Test fun linearProgressionIncreasesRepeatsAndDeloads() {
        val rule = Progression(kind = "linear", inc = 5.0, failLimit = 2, deloadPct = 10.0)
        assertEquals(105.0, Progress.next(rule, plan, done(100.0, 8, 8)).first().weight!!, 1e-9)
        // One miss, below failLimit 2, holds 100. A second consecutive miss reaches the limit and
        // deloads 10 percent to 90.
        assertEquals(100.0, Progress.next(rule, plan, done(100.0, 8, 6), fails = 1).first().weight!!, 1e-9)
        assertEquals(90.0, Progress.next(rule, plan, done(100.0, 8, 6), fails = 2).first().weight!!, 1e-9)
        val sessions = listOf(done(100.0, 6, 6), done(100.0, 7, 6), done(100.0, 8, 8))
        // Two of the three sessions miss repMax on some set, and the count is 2.
        assertEquals(2, Progress.consecutiveFails(sessions, plan))
    }

    @Test fun percentOfTrainingMaxIgnoresHistory() {
        // 75 percent of training max 100 is 75, at repMax 5. The 60 kg history plays no part.
        val t = Progress.next(Progression(kind = "pct", tm = 100.0, pct = 75.0), listOf(PlanSet(repMax = 5)), done(60.0, 5))
        assertEquals(75.0, t.single().weight!!, 1e-9)
        assertEquals(5, t.single().reps)
    }

    @Test fun scriptRulesDecideTheTarget() {
        val rule = Progression(kind = "script", script = "if reps>=8 on all sets then +2.5kg else hold")
        assertEquals(102.5, Progress.next(rule, plan, done(100.0, 8, 8)).first().weight!!, 1e-9)
        assertEquals(100.0, Progress.next(rule, plan, done(100.0, 8, 7)).first().weight!!, 1e-9)
        // After the script and done sets come fails, a formula name, the current weight and reps,
        // an increment and the rep range. Deloading 5 percent of 100 gives 95.
        assertEquals(95.0, Rules.run("deload 5%", done(100.0, 5), 0, "epley", 100.0, 5, 2.5, 6, 8)!!.weight!!, 1e-9)
        assertEquals(7, Rules.run("if fails>=1 then -1 rep", emptyList(), 1, "epley", 100.0, 8, 2.5, 6, 8)!!.reps)
    }

    @Test fun unreadableScriptsAreRejected() {
        // validate returns null for a readable script and an error otherwise. A condition with no
        // value, or text with no rule at all, is rejected.
        assertNull(Rules.validate("if reps>=8 then +5lb"))
        assertNotNull(Rules.validate("if reps>= then +2.5kg"))
        assertNotNull(Rules.validate("lift heavier"))
        // A false condition with no else branch makes run return null.
        assertNull(Rules.run("if reps>=12 then +2.5kg", done(100.0, 8), 0, "epley", 100.0, 8, 2.5, 6, 8))
    }
}
