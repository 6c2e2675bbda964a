/*
 * Nutrition figures for the home: calories, macros and water against targets, recent foods and
 * meal count.
 */
package `fun`.harshit.keelgym.ui.tiles

class NutriInfo(
    val kcal: Double,
    val kcalTarget: Double,
    val protein: Macro,
    val carbs: Macro,
    val fat: Macro,
    val waterMl: Double,
    val waterTarget: Double,
    val recents: List<RecentFood>,
    val meals: Int,
)
