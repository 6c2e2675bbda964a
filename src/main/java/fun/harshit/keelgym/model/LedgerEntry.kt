package `fun`.harshit.keelgym.model

import kotlinx.serialization.Serializable

/**
 * Immutable ledger row.
 */
@Serializable
data class LedgerEntry(
    val requestId: String,
    val hash: String,
    val refs: List<DocRef>,
)
