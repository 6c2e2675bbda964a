/*
 * Turns a SyncSnapshot into status text for the user. phase picks one state by priority, and
 * headline and explain each branch on that state. problemOf sorts the raw failure message into a
 * kind of problem, so headline, explain and retryText can word each failure differently. ago and
 * changes format the numbers in that text, and privateNote reports private records whatever the
 * phase is. Every function reads only its arguments and keeps no state.
 */
package `fun`.harshit.keelgym.export

/**
 * Decides the wording of the sync status.
 */
object SyncStatusLogic {
    private const val MINUTE = 60_000L

    /**
     * The order of checks sets the priority: off beats syncing, syncing hides a failure, and a
     * failure hides pending changes. For example, an enabled snapshot that is not syncing, with a
     * failure and pending 3, gives PROBLEM, not WAITING.
     */
    fun phase(s: SyncSnapshot): SyncPhase = when {
        !s.enabled -> SyncPhase.OFF
        s.syncing -> SyncPhase.SYNCING
        s.failure != null -> SyncPhase.PROBLEM
        s.pending > 0 -> SyncPhase.WAITING
        s.lastOkAt > 0 -> SyncPhase.UP_TO_DATE
        else -> SyncPhase.NEVER
    }

    fun headline(s: SyncSnapshot): String = when (phase(s)) {
        SyncPhase.OFF -> "Sync is off"
        SyncPhase.SYNCING -> "Syncing now"
        // PROBLEM is reached only when failure is non-null, so problemOf never returns NONE here.
        SyncPhase.PROBLEM -> problemTitle(problemOf(s.failure))
        SyncPhase.WAITING -> "${changes(s.pending)} waiting to sync"
        SyncPhase.UP_TO_DATE -> "Everything is synced"
        SyncPhase.NEVER -> "Not synced yet"
    }

    /** A short plain explanation of the current state. */
    fun explain(s: SyncSnapshot): String = when (phase(s)) {
        SyncPhase.OFF ->
            "Your data stays on this phone only. Turn sync on in Settings to back it up to your server."
        SyncPhase.SYNCING ->
            "Sending changes and fetching new ones."
        // The else branch covers SERVER; NONE cannot reach this point, for the same reason as in
        // headline.
        SyncPhase.PROBLEM -> when (problemOf(s.failure)) {
            SyncProblem.OFFLINE ->
                "Your workouts are safe on this phone. Sync will retry on its own."
            SyncProblem.SIGNED_OUT ->
                "Sign in on the Connect screen. Nothing is lost while you are signed out."
            SyncProblem.NO_ROUTES ->
                "Your data is safe on this phone. The server side for gym data is not set up, so nothing can be sent yet."
            SyncProblem.REFUSED ->
                "The server did not accept some items. They stay on this phone."
            else ->
                "Your data is safe on this phone. Sync will retry on its own."
        }
        SyncPhase.WAITING ->
            "These are saved on this phone and will be sent as soon as the server answers."
        SyncPhase.UP_TO_DATE ->
            "Last synced ${ago(s.lastOkAt, s.now)}."
        SyncPhase.NEVER ->
            "Nothing has been sent yet. Your data is safe on this phone."
    }

    /** Sorts the raw failure message into a kind of problem. */
    fun problemOf(msg: String?): SyncProblem {
        if (msg == null) return SyncProblem.NONE
        // The message is lowercased, so matching ignores case. The first matching phrase wins, so
        // a message holding both "not signed in" and "no connection" gives SIGNED_OUT. Any other
        // non-null message gives SERVER.
        val m = msg.lowercase()
        return when {
            "no gym routes" in m -> SyncProblem.NO_ROUTES
            "not signed in" in m -> SyncProblem.SIGNED_OUT
            "no connection" in m -> SyncProblem.OFFLINE
            "refused by the server" in m -> SyncProblem.REFUSED
            else -> SyncProblem.SERVER
        }
    }

    fun problemTitle(p: SyncProblem): String = when (p) {
        SyncProblem.NONE -> "Working"
        SyncProblem.OFFLINE -> "No connection to the server"
        SyncProblem.SIGNED_OUT -> "Not signed in to the server"
        SyncProblem.NO_ROUTES -> "The server does not take gym data yet"
        SyncProblem.REFUSED -> "The server refused some changes"
        SyncProblem.SERVER -> "The server had a problem"
    }

    /** How retries happen, told plainly. Null when sync is off or nothing has failed. */
    fun retryText(s: SyncSnapshot): String? {
        // Unlike phase, this does not check syncing, so a failure still set while a sync runs
        // still yields retry text.
        if (!s.enabled) return null
        return when (problemOf(s.failure)) {
            SyncProblem.NONE -> null
            SyncProblem.NO_ROUTES -> "Tries again about every 5 minutes, or when you tap Retry."
            SyncProblem.REFUSED -> "Refused items are not retried. Other changes keep syncing."
            else -> "Tries again about every 20 seconds while there are changes to send, or when you tap Retry."
        }
    }

    /** "never" or "12 min ago" / "3 h ago" / "2 d ago" / "just now". */
    fun ago(then: Long, now: Long): String {
        if (then <= 0) return "never"
        // Integer division rounds down, so 119 minutes shows "1 h ago" and 1439 minutes shows "23
        // h ago". A then later than now is clamped to 0 and shows "just now".
        val m = ((now - then) / MINUTE).coerceAtLeast(0)
        return when {
            m < 1 -> "just now"
            m < 60 -> "$m min ago"
            m < 60 * 24 -> "${m / 60} h ago"
            else -> "${m / (60 * 24)} d ago"
        }
    }

    /**
     * changes(1) gives "1 change" and changes(0) gives "0 changes".
     */
    fun changes(n: Int): String = "$n change${if (n == 1) "" else "s"}"

    /**
     * Plain-language status of the private records, or null when there are none.
     */
    fun privateNote(s: SyncSnapshot): String? {
        // The note does not depend on enabled, so it can show while sync is off. A count of zero
        // or less gives null.
        if (s.privateLocalOnly <= 0) return null
        return if (s.healthSyncOn) {
            "${s.privateLocalOnly} private record${if (s.privateLocalOnly == 1) "" else "s"} " +
                "sync because health sync is on."
        } else {
            "${s.privateLocalOnly} private record${if (s.privateLocalOnly == 1) " stays" else "s stay"} " +
                "on this phone only (health sync is off)."
        }
    }
}
