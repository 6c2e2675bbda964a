package `fun`.harshit.keelgym.health

// Catalog entry for a blood marker: reference range in [unit], with an
// optional alternate unit and its conversion factor.

class MarkerDef(
    val key: String, val name: String, val unit: String,
    val low: Double?, val high: Double?,
    val altUnit: String? = null, val altFactor: Double = 1.0,
)
