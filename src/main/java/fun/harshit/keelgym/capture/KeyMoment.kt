/*
 * Labeled point in time, measured in milliseconds.
 */
package `fun`.harshit.keelgym.capture

class KeyMoment(
    val label: String,
    val tMs: Long
)
