package `fun`.harshit.keelgym.ui

import `fun`.harshit.keelgym.logic.BarSession
import `fun`.harshit.keelgym.logic.BodyMetric
import `fun`.harshit.keelgym.logic.Exercise
import `fun`.harshit.keelgym.logic.FoodEntry
import `fun`.harshit.keelgym.logic.NutritionPlan
import `fun`.harshit.keelgym.logic.Program
import `fun`.harshit.keelgym.logic.SetType
import `fun`.harshit.keelgym.logic.Template
import `fun`.harshit.keelgym.logic.Workout

import kotlinx.serialization.Serializable

/**
 * Every field has a default, so a file missing a list decodes it as empty, a missing nutrition
 * plan as null and a missing version as 1.
 */
@Serializable
private class Backup(
    val version: Int = 1,
    val exercises: List<Exercise> = emptyList(),
    val workouts: List<Workout> = emptyList(),
    val templates: List<Template> = emptyList(),
    val programs: List<Program> = emptyList(),
    val metrics: List<BodyMetric> = emptyList(),
    val setTypes: List<SetType> = emptyList(),
    val barSessions: List<BarSession> = emptyList(),
    val food: List<FoodEntry> = emptyList(),
    val nutritionPlan: NutritionPlan? = null,
)
