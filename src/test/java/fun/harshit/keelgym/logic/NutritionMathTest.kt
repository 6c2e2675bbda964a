/*
 * Tests NutritionMath: target calories, per-day totals, percent and fraction of a target, windowed
 * averages, days on target and the macro hint. Entries carry an epoch-day number, and forDay,
 * series and averages select entries by it.
 */
package `fun`.harshit.keelgym.logic

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class NutritionMathTest {
    @Test fun targetsFallBackToMacroCalories() {
        assertEquals(2000.0, NutritionMath.targetKcal(Targets(calories = 2000.0, proteinG = 150.0)), 1e-9)
        // With no calories target the macros count: 4×100+4×200+9×50=1650.
        assertEquals(1650.0, NutritionMath.targetKcal(Targets(proteinG = 100.0, carbsG = 200.0, fatG = 50.0)), 1e-9)
        assertTrue(NutritionMath.hasTargets(Targets(waterMl = 2000.0)))
        assertFalse(NutritionMath.hasTargets(Targets()))
    }

    @Test fun totalsSkipPlannedAndCleanBadNumbers() {
        val day = 20_000L
        val entries = listOf(
            FoodEntry("a", day, kcal = 500.0, proteinG = 30.0),
            FoodEntry("b", day, kcal = Double.NaN, proteinG = -5.0, waterMl = 250.0),
            FoodEntry("c", day, kcal = 900.0, status = "planned"),
            FoodEntry("d", day + 1, kcal = 100.0),
        )
        // Entry a counts. b's NaN kcal and negative protein add nothing, but its water counts. c
        // is planned and d falls on another day, so neither adds anything.
        val t = NutritionMath.total(NutritionMath.forDay(entries, day))
        assertEquals(500.0, t.kcal, 1e-9)
        assertEquals(30.0, t.proteinG, 1e-9)
        assertEquals(250.0, t.waterMl, 1e-9)
        assertEquals(150, NutritionMath.percent(3000.0, 2000.0))
        // 3000 of 2000 is 150 percent, while fraction is capped at 1. A zero target gives 0
        // percent instead of dividing by zero.
        assertEquals(1f, NutritionMath.fraction(3000.0, 2000.0))
        assertEquals(0, NutritionMath.percent(10.0, 0.0))
    }

    @Test fun averagesCountOnlyLoggedDays() {
        val entries = listOf(FoodEntry("a", 100, kcal = 2000.0), FoodEntry("b", 102, kcal = 1000.0), FoodEntry("w", 103, waterMl = 500.0))
        // Day 103 has only water, so the seven-day window ending there holds two logged days:
        // (2000+1000)/2=1500.
        val avg = NutritionMath.averages(entries, 103, 7)
        assertEquals(2, avg.daysLogged)
        assertEquals(1500.0, avg.avg.kcal, 1e-9)
        // Against a 1900 target, only the 2000 kcal day counts.
        assertEquals(1, NutritionMath.daysOnTarget(NutritionMath.series(entries, 103, 7), 1900.0))
    }

    @Test fun macroHintOnlyWhenFarOff() {
        // At 4 and 9 kcal per gram, 90 g protein and 25 g fat make 585 kcal. 800 is 215 off and
        // gets a hint; 600 is 15 off and does not.
        assertNotNull(NutritionMath.macroHint(800.0, 90.0, 0.0, 25.0))
        assertNull(NutritionMath.macroHint(600.0, 90.0, 0.0, 25.0))
    }
}
