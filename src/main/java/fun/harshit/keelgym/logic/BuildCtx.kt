/*
 * Groups exercises, a per-key e1RM lookup in kg, plate step, rule check and timestamp.
 */
package `fun`.harshit.keelgym.logic

class BuildCtx(
    val exercises: Collection<Exercise>, val e1rmKg: (String) -> Double,
    val plateStep: Double, val validRule: (String) -> Boolean, val now: Long
)
