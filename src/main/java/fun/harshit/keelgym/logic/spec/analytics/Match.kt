package `fun`.harshit.keelgym.logic.spec.analytics

// ---------------------------------------------------------------------------
// The match decision.
// ---------------------------------------------------------------------------

data class Match(
    val level: MatchLevel,
    /** Non-blocking notes. */
    val caveats: List<String>,
    /** Points of difference. */
    val mismatches: List<String>,
)
