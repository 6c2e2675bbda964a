/*
 * Serializable per-rep measurements; devM and eccSec default to 0.0 when omitted.
 */
package `fun`.harshit.keelgym.logic

import kotlinx.serialization.Serializable

@Serializable
data class RepMetric(
  val mcv: Double,
  val pcv: Double,
  val durSec: Double,
  val romM: Double,
  val devM: Double = 0.0,
  val eccSec: Double = 0.0
)
