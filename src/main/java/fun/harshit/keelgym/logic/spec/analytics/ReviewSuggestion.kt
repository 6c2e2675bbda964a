package `fun`.harshit.keelgym.logic.spec.analytics

/**
 * A structured plan-review suggestion, optionally tied to one exercise and a change of
 * its set count, with a headline, a reason and the evidence behind it.
 */
data class ReviewSuggestion(
    val kind: ReviewKind,
    val exerciseId: String?,
    val planLabel: String?,
    val fromSets: Int?,
    val toSets: Int?,
    val headline: String,
    val reason: String,
    val evidence: List<String>,
)
