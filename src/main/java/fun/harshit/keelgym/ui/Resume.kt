package `fun`.harshit.keelgym.ui

/** Process-wide flag, kept for the app's lifetime. */
internal object Resume {
    /**
     * Returns to false only when the process restarts, not when a screen is recreated.
     */
    var done = false
}
