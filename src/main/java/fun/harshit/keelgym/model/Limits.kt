/*
 * Fixed caps on segments per set, sets per batch and drop nesting.
 */
package `fun`.harshit.keelgym.model

/** Payload limits. */
object Limits {
    const val MAX_SEGMENTS_PER_SET = 50
    const val MAX_SETS_PER_BATCH = 50
    const val MAX_DROP_NESTING = 2
}
