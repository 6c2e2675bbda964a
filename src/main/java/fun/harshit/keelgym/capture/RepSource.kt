package `fun`.harshit.keelgym.capture

/** Values for [RepSegment.source]: detected automatically, or set manually. */
object RepSource {
    /**
     * Default for RepSegment.source when no source is passed.
     */
    const val AUTO = "auto"
    const val MANUAL = "manual"
}
