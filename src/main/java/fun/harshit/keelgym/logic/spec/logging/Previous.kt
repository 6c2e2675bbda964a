package `fun`.harshit.keelgym.logic.spec.logging

import `fun`.harshit.keelgym.model.SetRecord

/**
 * The "previous" target for one set — the last completed performance plus its provenance.
 */
data class Previous(
    /** The previous performance to render. */
    val set: SetRecord,
    /** Started-at of [set]'s session. */
    val sessionStartedAt: Long,
    /** Title of [set]'s session. */
    val sessionTitle: String,
    /** The previous performance came from another machine. */
    val differentMachine: Boolean,
    /** The previous performance is a last-set fallback. */
    val lastSetFallback: Boolean,
)
