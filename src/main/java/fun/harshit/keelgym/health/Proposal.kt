/*
 * Serializable proposal record carrying a list of ProposalItem entries, with status defaulting to
 * pending and both timestamps to zero.
 */
package `fun`.harshit.keelgym.health

import kotlinx.serialization.Serializable

@Serializable
data class Proposal(
    val id: String, val type: String = "other", val title: String = "",
    val rationale: String = "", val receivedAt: Long = 0L, val srcAt: Long = 0L,
    val items: List<ProposalItem> = emptyList(), val status: String = "pending",
)
