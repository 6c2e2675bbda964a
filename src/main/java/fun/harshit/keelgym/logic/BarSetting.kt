/*
 * A serializable bar-tracking setting; on is true only for track "ask" or "auto".
 */
package `fun`.harshit.keelgym.logic

import kotlinx.serialization.Serializable

@Serializable
data class BarSetting(
    val track: String = "off",
    val view: String = "",
    val stopLossPct: Double = 0.0,
    val note: String = "",
) {
    val on get() = track == "ask" || track == "auto"
}
