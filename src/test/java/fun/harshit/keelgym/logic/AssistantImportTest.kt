/*
 * Tests turning a JSON plan from the assistant into a program with templates, the decisions for
 * importing the same program again, and reading nutrition targets. The plan holds one training day
 * with a known and an unknown exercise, and one rest day with no exercises. The known exercise has
 * a recorded e1RM from which set weights are worked out; the unknown one becomes a new custom
 * exercise without weights.
 */
package `fun`.harshit.keelgym.logic

import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class AssistantImportTest {
    private val plan = gymJson.parseToJsonElement("""
        {"name": "Strength", "goal": "get strong", "weeks": 8, "progression": {"rule": "if reps>=5 on all sets then +2.5kg"},
         "days": [
           {"name": "Day A", "exercises": [
             {"name": "Bench Press", "sets": [{"count": 3, "reps": "5", "percent1RM": 75}]},
             {"name": "Cable Fly", "restSec": 60, "sets": 2, "reps": "10-12"}]},
           {"name": "Rest", "exercises": []}]}
    """).jsonObject

    @Test fun importBuildsAnInactiveProgramWithScriptedTemplates() {
        assertTrue(AssistantParse.isAssistantProgram(plan))
        // Bench has an e1RM of 120 and every other exercise 0; 2.5 is passed as the rounding step
        // and the rules check as the validator.
        val ctx = BuildCtx(listOf(Exercise("bench", "Bench Press")), { if (it == "bench") 120.0 else 0.0 }, 2.5,
            { Rules.validate(it) == null }, 5_000)
        val built = AssistantImport.build("p1", AssistantParse.program(plan), 4_000, ctx)
        val p = built.program
        // Only the training day gets a template, with an id built from the program id and day
        // index; the rest day has none.
        assertEquals(listOf("p1:d0", null), p.days.map { it.templateId })
        // Imported programs start inactive and record their origin and source stamp.
        assertEquals(false, p.active)
        assertEquals("assistant", p.origin)
        assertEquals(4_000, p.srcAt)
        val t = built.templates.single()
        assertEquals("p1", t.programId)
        val bench = t.exercises.first()
        assertEquals("bench", bench.exerciseId)
        // 75 percent of 120 is 90, already a multiple of 2.5, so each of the three sets gets 90.
        assertEquals(List(3) { 90.0 }, bench.sets.map { it.weight })
        assertEquals("script", bench.progression.kind)
        // An unknown movement becomes a new custom exercise; its sets get no weight without an e1RM.
        val fly = built.newExercises.single()
        assertEquals("as_cable_fly", fly.id)
        assertEquals(60, fly.restSec)
        // The rep range 10-12 is split into its bounds for each of the two counted sets.
        assertEquals(listOf(10 to 12, 10 to 12), t.exercises[1].sets.map { it.repMin to it.repMax })
        assertNull(t.exercises[1].sets.first().weight)
    }

    @Test fun reImportsRespectLocalEditsAndDeletions() {
        assertEquals(AssistantMerge.Decision.REPLACE, AssistantMerge.decide(false, 0, false, 10))
        assertEquals(AssistantMerge.Decision.IGNORE, AssistantMerge.decide(true, 10, false, 10))
        assertEquals(AssistantMerge.Decision.FLAG_UPDATE, AssistantMerge.decide(true, 10, true, 11))
        // A removal stamp equal to the incoming stamp makes the import ignored, where the same
        // inputs without it gave REPLACE.
        assertEquals(AssistantMerge.Decision.IGNORE, AssistantMerge.decide(false, 0, false, 10, removedAt = 10))
    }

    @Test fun nutritionTargetsAreReadAndCleaned() {
        val t = AssistantParse.targets(gymJson.parseToJsonElement("""{"targets": {"kcal": 2200, "protein": 160, "fat": -3}}""") as JsonObject)
        // The negative fat value is dropped, and kcal and protein map to calories and protein in
        // grams.
        assertEquals(Targets(calories = 2200.0, proteinG = 160.0), t)
    }
}
