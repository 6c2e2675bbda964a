package `fun`.harshit.keelgym.logic.spec.analytics

/** A personal-record event for a specific exercise set. */
data class PrEvent(
    val fact: SetFact,
    val kind: PrKind,
    val level: MatchLevel,
    val caveats: List<String>,
    /** The previous best load. */
    val previousBestLoad: Double,
    /** The previous best rep count at the same load. */
    val previousBestRepsAtLoad: Int?,
)
