package `fun`.harshit.keelgym.capture

/**
 * The kinds of tracked capture objects, as string tokens.
 */
object CaptureObjectKind {
    /** Body landmark. */
    const val BODY_LANDMARK = "body_landmark"
    /** Bar centre. */
    const val BAR_CENTRE = "bar_centre"
    /** Dumbbell left end. */
    const val DUMBBELL_LEFT = "dumbbell_left"
    /** Dumbbell right end. */
    const val DUMBBELL_RIGHT = "dumbbell_right"
    /** Machine handle. */
    const val MACHINE_HANDLE = "machine_handle"
}
