/*
 * Personal-record kinds: heavier load, or more reps at that load.
 */
package `fun`.harshit.keelgym.logic.spec.analytics

enum class PrKind { MORE_LOAD, MORE_REPS }
