/*
 * Holds one food entry's name, grams, energy and macros, all as strings.
 */
package `fun`.harshit.keelgym.ui

data class EditItem(
  val food: String,
  val grams: String,
  val kcal: String,
  val protein: String,
  val carbs: String,
  val fat: String,
)
