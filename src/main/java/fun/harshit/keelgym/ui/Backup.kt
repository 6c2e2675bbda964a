/*
 * Converts the repository's training data to and from one JSON document. backupJson gathers each
 * Repo collection into a Backup and encodes it with gymJson. restoreBackup decodes such text and
 * passes every list to Repo.restoreAll in a single call.
 */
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

import `fun`.harshit.keelgym.data.Repo
import `fun`.harshit.keelgym.logic.gymJson
import kotlinx.serialization.Serializable

/**
 * Every field has a default, so backup JSON that lacks a key still decodes, with that collection
 * empty or the nutrition plan null.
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

/** The training data as a backup file's JSON. */
internal fun backupJson(): String = gymJson.encodeToString(
    Backup.serializer(),
    Backup(1, Repo.custom, Repo.history, Repo.templates, Repo.programs, Repo.metrics, Repo.setTypes, Repo.barSessions, Repo.food, Repo.nutritionPlan),
)

/** Restores a backup file's JSON over the training data; returns the number of workouts. */
internal fun restoreBackup(text: String): Int {
    /**
     * Decoding happens before any restore call, so malformed text throws here and Repo.restoreAll
     * is never reached.
     */
    val b = gymJson.decodeFromString(Backup.serializer(), text)
    /**
     * The exercises list holds what export took from Repo.custom and goes back as the first
     * argument.
     */
    Repo.restoreAll(b.exercises, b.workouts, b.templates, b.programs, b.metrics, b.setTypes, b.barSessions, b.food, b.nutritionPlan)
    /**
     * Counts the workouts in the file rather than what Repo holds afterwards, so an empty backup
     * returns 0.
     */
    return b.workouts.size
}
