/*
 * Holds a parsed ratio value or an error message for display.
 */
package `fun`.harshit.keelgym.logic.spec.setup

data class RatioParse(val value: Double?, val error: String?)
