package `fun`.harshit.keelgym.ui.tiles

/** Rest-timer state for the Home idle card. */
class RestUi(val remainingMs: Long = 0, val totalMs: Long = 0) {
    /**
     * Running only while time remains, so a zero or negative remainder (the default) reads as idle
     * whatever totalMs holds.
     */
    val running: Boolean get() = remainingMs > 0
}
