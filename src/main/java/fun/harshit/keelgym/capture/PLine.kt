package `fun`.harshit.keelgym.capture

/** Polyline through [pts], stroked with relative width [widthFrac]. */
class PLine(val pts: List<kotlin.Pair<Double, Double>>, val widthFrac: Double,
            val dashed: Boolean = false, override val tone: String? = null) : Prim()
