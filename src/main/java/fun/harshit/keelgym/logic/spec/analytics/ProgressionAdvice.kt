package `fun`.harshit.keelgym.logic.spec.analytics

import `fun`.harshit.keelgym.model.Accounting

/**
 * Progression advice for one exercise. ([ProgressionState] lives in `model.Accounting`,
 * referenced by name.)
 */
data class ProgressionAdvice(
    val exerciseId: String,
    val prescriptionId: String?,
    val state: Accounting.ProgressionState,
    val scheme: ProgressionScheme?,
    val missing: List<String>,
    val positions: List<PositionAdvice>,
    val reasons: List<String>,
    val caveats: List<String>,
    val basedOnSessionId: String?,
    val basedOnAt: Long?,
    val headline: String
) {
    /**
     * The lowercase word for [state] ("insufficient_data" rather than the enum's
     * "INSUFFICIENT_DATA"). Render via this, not `.name`/`.toString()`.
     */
    val stateWord: String get() = when (state) {
        // The when has no else branch, so adding a ProgressionState constant stops this compiling
        // until it gets a word here.
        Accounting.ProgressionState.ELIGIBLE -> "eligible"
        Accounting.ProgressionState.NOT_YET -> "not_yet"
        Accounting.ProgressionState.INSUFFICIENT_DATA -> "insufficient_data"
    }
}
