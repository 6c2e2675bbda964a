/*
 * Holds the three levels a Match decision can take in its level field.
 */
package `fun`.harshit.keelgym.logic.spec.analytics

enum class MatchLevel { STRICT, PROVISIONAL, NONE }
