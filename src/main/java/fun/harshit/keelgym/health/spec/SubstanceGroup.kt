package `fun`.harshit.keelgym.health.spec

import `fun`.harshit.keelgym.model.Substance
import `fun`.harshit.keelgym.model.SubstanceStatus

/**
 * Substances that share one status.
 */
data class SubstanceGroup(val status: SubstanceStatus, val items: List<Substance>)
