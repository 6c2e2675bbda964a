/*
 * Defines the four string labels a rep's classification can take; relabel accepts only these.
 */
package `fun`.harshit.keelgym.capture

/** Rep classification labels. */
object RepClass {
    const val FULL = "full"
    const val PARTIAL = "partial"
    const val UNCLASSIFIED = "unclassified"
    const val DISCARDED = "discarded"
}
