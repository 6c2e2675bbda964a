/*
 * Serializable state of docs keyed by string and a ledger list, both empty by default.
 */
package `fun`.harshit.keelgym.model

import kotlinx.serialization.Serializable

@Serializable
data class CoreState(
    val docs: Map<String, Doc> = emptyMap(),
    val ledger: List<LedgerEntry> = emptyList(),
)
