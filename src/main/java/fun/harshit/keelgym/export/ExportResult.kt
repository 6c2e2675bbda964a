package `fun`.harshit.keelgym.export

import kotlinx.serialization.json.JsonObject

/** Text + structured JSON + counts (+ export id, held-back scopes, warnings). */
public class ExportResult(
    public val text: String,
    public val json: JsonObject,
    public val exportId: String,
    public val counts: Map<String, Int>,
    public val heldBack: List<ExportScope>,
    public val warnings: List<String>,
) {
    /**
     * Sums every key's count, so {a=3, b=2} gives 5 and empty counts give 0.
     */
    public val total: Int get() = counts.values.sum()
}
