package `fun`.harshit.keelgym.model

/** One volume total for a piece of equipment, load basis, unit and [VolumeKind]. */
data class VolumeLine(
    val equipmentId: String?,
    val basis: LoadBasis,
    val unit: LoadUnit,
    val kind: VolumeKind,
    val bothHandsConfirmed: Boolean,
    val value: Double,
    val twoHandTotal: Double?,
    val excludedSegments: Int,
)
