package `fun`.harshit.keelgym.ui.tiles

/**
 * A null deltaWeek means the weekly change is unknown, which is distinct from a zero change.
 */
class WeightInfo(
    val latest: Double,
    val deltaWeek: Double?,  // change over the week, if known
    val series: List<Float>, // recent values
)
