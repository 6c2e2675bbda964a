/*
 * Holds one timestamped marker reading with its unit, optional low and high bounds and an integer
 * flag.
 */
package `fun`.harshit.keelgym.logic

class LabLine(val at: Long, val marker: String, val value: Double, val unit: String, val low: Double?, val high: Double?, val flag: Int)
