/*
 * One planned set; import uses weightKg when present, else pct of the recorded e1RM rounded to the
 * plate step.
 */
package `fun`.harshit.keelgym.logic

class AsSet(val type: String, val repMin: Int, val repMax: Int, val weightKg: Double?, val pct: Double?, val rpe: Double?, val restSec: Int?)
