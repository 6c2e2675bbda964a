/*
 * Checks the pure weight arithmetic in Calc against hand-worked numbers. It covers estimated
 * one-rep maxes and their inverse, plate loading per bar side, kilogram and pound conversion,
 * rounding to an increment, number formatting and warm-up ramps.
 */
package `fun`.harshit.keelgym.logic

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class CalcTest {
    @Test fun e1rmFormulasCreditRepsInReserve() {
        // The default estimate matches weight×(1+reps/30), so 100×(1+5/30)=116.667. With rir 2 the
        // reps count as 7, giving 123.333.
        assertEquals(116.667, Calc.e1rm(100.0, 5), 1e-3)
        assertEquals(123.333, Calc.e1rm(100.0, 5, rir = 2), 1e-3)
        // The named formula gives 100×36/(37−5)=112.5.
        assertEquals(112.5, Calc.e1rm(100.0, 5, "brzycki"), 1e-9)
        assertEquals(100.0, Calc.e1rm(100.0, 1), 1e-9)
        assertEquals(0.0, Calc.e1rm(Double.NaN, 5), 0.0)
        assertEquals(100.0, Calc.weightForReps(Calc.e1rm(100.0, 5), 5), 1e-9)
    }

    @Test fun platesLoadGreedyPerSideWithinCounts() {
        val r = Calc.plates(100.0, 20.0)
        // 100 on a 20 bar leaves 40 a side, taken greedily as 25 then 15.
        assertEquals(listOf(25.0 to 1, 15.0 to 1), r.perSide)
        assertTrue(r.exact)
        // Only one 25 plate: no pair of 25s, so two 20s a side.
        assertEquals(listOf(20.0 to 2), Calc.plates(100.0, 20.0, counts = mapOf(25.0 to 1)).perSide)
        // 100.6 cannot be loaded exactly, so exact is false and achieved reports the loadable 100.
        val off = Calc.plates(100.6, 20.0)
        assertFalse(off.exact)
        assertEquals(100.0, off.achieved, 1e-9)
        assertTrue(Calc.plates(Double.POSITIVE_INFINITY, 20.0).perSide.isEmpty())
    }

    @Test fun unitsRoundingAndDisplay() {
        assertEquals(220.462, Calc.kgToLb(100.0), 1e-3)
        assertEquals(80.0, Calc.lbToKg(Calc.kgToLb(80.0)), 1e-9)
        // 101.3/2.5=40.52 steps rounds to 41, which is 102.5.
        assertEquals(102.5, Calc.round(101.3, 2.5), 1e-9)
        assertEquals("82.46", Calc.fmt(82.456))
        assertEquals("100", Calc.fmt(100.0))
        assertEquals("", Calc.fmt(Double.NaN))
        // These are 40, 60, 75 and 90 percent of the 100 target.
        assertEquals(listOf(40.0, 60.0, 75.0, 90.0), Calc.warmups(100.0, 20.0, 2.5).map { it.weight })
    }
}
