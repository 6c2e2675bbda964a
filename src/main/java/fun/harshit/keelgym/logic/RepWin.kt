/*
 * Holds three Doubles, t0, tBottom and t1; unlike the other two classes, it is not @Serializable.
 */
package `fun`.harshit.keelgym.logic

class RepWin(
  val t0: Double,
  val tBottom: Double,
  val t1: Double
)
