package `fun`.harshit.keelgym.logic

import kotlinx.serialization.Serializable

// A single food diary entry: name, meal, grams eaten and its macros for one tracking day.
@Serializable
data class FoodEntry(
    val id: String,
    /** Tracking day this entry belongs to. */
    val day: Long,
    val at: Long = 0,
    /** Display label; "Food" when none was given. */
    val name: String = "Food",
    /** Meal section this entry belongs to. */
    val meal: String = "",
    val grams: Double = 0.0,
    val kcal: Double = 0.0,
    val proteinG: Double = 0.0,
    val carbsG: Double = 0.0,
    val fatG: Double = 0.0,
    val fiberG: Double = 0.0,
    /** Water amount in ml for drink entries. */
    val waterMl: Double = 0.0,
    /** Scanned barcode, blank when none. */
    val barcode: String = "",
    /** Where the entry came from; "manual" by default. */
    val source: String = "manual",
    val updatedAt: Long = 0,
    /** How much was eaten, as described by the user or agent. */
    val portion: String = "",
    /** Log status; "consumed" by default. */
    val status: String = "consumed",
    val note: String = "",
    /** On-device path of the entry's photo ("" when none). */
    val photo: String = "",
    /** How the macros were derived; "user_entered" by default. */
    val macroSource: String = "user_entered",
)
