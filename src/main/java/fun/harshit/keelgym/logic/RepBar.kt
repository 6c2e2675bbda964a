/*
 * Holds five immutable Double values, three named with a Sec suffix.
 */
package `fun`.harshit.keelgym.logic

class RepBar(
    val mcv: Double,
    val pcv: Double,
    val durSec: Double,
    val eccSec: Double,
    val pauseSec: Double,
)
