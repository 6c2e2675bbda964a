/*
 * Serializable per-rep form result; omitted issues and deductions default to empty lists and
 * confidence to 1.0.
 */
package `fun`.harshit.keelgym.logic

import kotlinx.serialization.Serializable

@Serializable
data class RepForm(
  val score: Int,
  val issues: List<FormIssue> = emptyList(),
  val confidence: Double = 1.0,
  val deductions: List<String> = emptyList()
)
