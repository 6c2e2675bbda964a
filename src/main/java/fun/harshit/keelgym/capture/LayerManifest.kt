/*
 * Builds a JSON description of a layer export and reads layer names back out of one. build takes
 * the layers already in stacking order, numbers them from 1 and uses that number for each layer's
 * order field and its file name through fileName. layerNames reads only the name field of each
 * layers entry and keeps the array order, so it returns names bottom to top.
 */
package `fun`.harshit.keelgym.capture

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

/**
 * Builds the `manifest.json` written next to the PNG layers: layer order and names, what each layer
 * represents, owner-list numbers, and the caption metadata. Null caption values are recorded as
 * explicit JSON null.
 */
object LayerManifest {

    /** Name of the base frame. */
    const val BASE_NAME = "Frame"

    /**
     * layers must already be in stacking order; colors is keyed by colour token, while opacity is
     * keyed by layer id.
     */
    fun build(
        width: Int,
        height: Int,
        layers: List<LayerSpec>,
        opacity: Map<String, Float>,
        colors: Map<String, Int>,
        caption: Map<String, String?>,
        format: String,
    ): String = buildJsonObject {
        put("schema", "keel-gym-layers/1")
        put("format", format)
        put("width", width)
        put("height", height)
        put("stacking", "bottom to top: base frame first, then the layers in order")
        put("base", buildJsonObject {
            put("name", BASE_NAME)
            put("file", "frame.png")
            put("represents", "The video frame the overlays are drawn on.")
        })
        put("layers", buildJsonArray {
            layers.forEachIndexed { i, spec ->
                val order = i + 1
                add(buildJsonObject {
                    put("order", order)
                    put("id", spec.id)
                    put("name", spec.label)
                    // With order 3 and id pose the file is layers/03_pose.png; %02d pads only to
                    // two digits, so order 12 gives layers/12_pose.png.
                    put("file", fileName(order, spec.id))
                    put("represents", spec.represents)
                    put("ownerListNumber", spec.number)
                    put("colorToken", spec.colorToken)
                    // A token missing from colors falls back to 0, which is written as #000000.
                    val argb = colors[spec.colorToken] ?: 0
                    // Masking with 0xFFFFFF drops the alpha byte, so 0xFF3366CC is written as
                    // #3366CC.
                    put("color", "#%06X".format(argb and 0xFFFFFF))
                    // A layer with no entry in the opacity map is recorded as fully opaque, 1.0.
                    put("opacity", (opacity[spec.id] ?: 1f).toDouble())
                    put("heuristic", spec.heuristic)
                })
            }
        })
        // Caption keys are written in the map's iteration order.
        put("caption", buildJsonObject {
            caption.forEach { (k, v) ->
                if (v == null) put(k, JsonNull) else put(k, v)
            }
        })
        put(
            "note",
            "Transparent PNG layers, same pixel size as the frame. Stack them in an " +
                "image editor; the PSD and ORA exports contain the same layers already " +
                "stacked. Scores shown are heuristic estimates."
        )
    }.toString()

    /** File name used for a layer at a given 1-based export order. */
    fun fileName(order: Int, id: String): String = "layers/%02d_%s.png".format(order, id)

    /** Parses manifest layer names in stacking order. */
    fun layerNames(manifest: String): List<String> {
        // Malformed JSON makes the parser throw, and a root that is not an object, a missing or
        // non-array layers value, or an entry without a primitive name makes a cast throw.
        val root = Json.parseToJsonElement(manifest) as JsonObject
        return (root["layers"] as JsonArray).map { ((it as JsonObject)["name"] as JsonPrimitive).content }
    }
}
