/*
 * A four-valued trend label that keeps UNKNOWN distinct from FLAT.
 */
package `fun`.harshit.keelgym.logic.spec.analytics

enum class Direction { UP, FLAT, DOWN, UNKNOWN }
