package `fun`.harshit.keelgym.logic.spec.analytics

/** Accepted key names for the range axis. */
object RangeKeys {
    /**
     * Three aliases for one axis; a Set lookup matches exact, case-sensitive strings only.
     */
    val names = setOf("range", "range_convention", "rom")
}
