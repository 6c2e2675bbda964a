package `fun`.harshit.keelgym.logic.spec.analytics

import `fun`.harshit.keelgym.model.Load
import `fun`.harshit.keelgym.model.SetRecord
import `fun`.harshit.keelgym.model.SetTotals
import `fun`.harshit.keelgym.model.Side

/**
 * One set, joined with its time, load, totals and setup key.
 */
data class SetFact(
    val set: SetRecord,
    val at: Long,
    val load: Load?,
    val totals: SetTotals,
    val key: SetupKey,
) {

    /**
     * The load value when it is finite and non-negative, otherwise null.
     */
    val loadValue: Double?
        get() = load?.value?.takeIf { it.isFinite() && it >= 0.0 }

    /**
     * False both when no load exists and when its inferred flag is false.
     */
    val basisInferred: Boolean get() = load?.inferred == true
    /**
     * Either extension segments or a technique set type alone makes this true.
     */
    val hasExtension: Boolean
        get() = Facts.hasExtension(set.segments) || set.setType in Facts.TECHNIQUE_KINDS

    /**
     * Rep count from the first stage, or null when it is not exact.
     */
    val firstStageReps: Int?
        get() = totals.firstStageFullReps.exactOrNull()

    val side: Side get() = set.side

    /** The set's index. */
    val position: Int get() = set.setIndex
}
