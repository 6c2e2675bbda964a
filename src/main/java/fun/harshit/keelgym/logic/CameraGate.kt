package `fun`.harshit.keelgym.logic

// Camera-use gating, kept free of camera APIs so the fallback ladder and the
// permission state machine work with plain booleans.
//
// Two independent gates sit in front of the camera:
//   1. the CAMERA permission (runtime grant)        -> permission()
//   2. whether starting the pipeline actually works -> plans()/next()
//
// Each plan is tried in order; if all fail the caller gets the
// manual-logging fallback.
object CameraGate {
    /**
     * EXPLAIN means show the rationale before asking.
     */
    enum class Perm { GRANTED, EXPLAIN, DENIED }

    // One way to start the pipeline. `analysis` = pose overlay + on-device rep
    // counting. The caller tries the plans in the order given by plans().
    data class Plan(val analysis: Boolean)

    // With analysis first, then without.
    fun plans(): List<Plan> = listOf(
        Plan(analysis = true), Plan(analysis = false),
    )

    // The next plan to try after `failedIndex` returned false, or null to stop.
    fun next(failedIndex: Int): Int? {
        /**
         * With two plans, next(0) is 1 and next(1) is null, which sends the caller to the manual
         * fallback.
         */
        val n = failedIndex + 1
        return if (n >= plans().size) null else n
    }

    // Where the ladder lands when every plan fails — camera off, logging by hand.
    const val FALLBACK_LABEL = "Log the set manually"

    // Map a start/bind failure to a useful human reason. The returned string
    // contains only the Throwable's simple class name, fixed text, and at most
    // the first 80 chars of its message.
    fun reason(t: Throwable): String = when (t) {
        is UnsatisfiedLinkError, is NoClassDefFoundError, is ClassNotFoundException ->
            "A tracking component could not be loaded on this phone (${t.javaClass.simpleName})."
        is SecurityException -> "The camera permission was refused by the system."
        is OutOfMemoryError -> "The phone ran out of memory starting the camera."
        is IllegalArgumentException, is IllegalStateException ->
            "This phone's camera does not support this recording mode (" +
                (t.message?.take(80) ?: t.javaClass.simpleName) + ")."
        else -> "The camera could not start (${t.javaClass.simpleName}" +
            "${t.message?.let { ": ${it.take(80)}" } ?: ""})."
    }

    // Map the runtime-permission outcome to what the UI should show.
    fun permission(granted: Boolean, asked: Boolean): Perm = when {
        // A grant wins even if the user was asked before.
        granted -> Perm.GRANTED
        // EXPLAIN is only possible before the first request, and any ungranted state after asking
        // is DENIED.
        asked -> Perm.DENIED      // they already said no once
        else -> Perm.EXPLAIN       // first ask -> show the rationale
    }
}
