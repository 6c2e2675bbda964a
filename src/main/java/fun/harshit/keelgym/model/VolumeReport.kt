/*
 * Holds volume lines alongside a hold-time total and working-set count.
 */
package `fun`.harshit.keelgym.model

data class VolumeReport(
    val lines: List<VolumeLine>,
    val holdSeconds: SecondsTotal,
    val workingSets: Int,
)
