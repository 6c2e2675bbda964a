package `fun`.harshit.keelgym.export

import `fun`.harshit.keelgym.model.Doc
import kotlinx.serialization.json.JsonObject

/** Records partitioned by the requested date window, plus a tally of what didn't fit. */
class Filtered(
    val docs: Map<String, List<Doc>>,
    val food: List<JsonObject>,
    val undatedBaselines: Int,                 // baseline-shaped rows with no extractable date.
    val droppedByDate: Map<String, Int>,       // rows outside the window, per key.
)
