package `fun`.harshit.keelgym.ui

/**
 * One edited food line; every field, numbers included, is kept as a raw string.
 */
class EditItem(
  private val food: String,
  private val grams: String,
  private val kcal: String,
  private val p: String,
  private val c: String,
  private val f: String,
) {
  fun getC(): String = c

  fun getF(): String = f

  fun getFood(): String = food

  fun getGrams(): String = grams

  fun getKcal(): String = kcal

  fun getP(): String = p
}
