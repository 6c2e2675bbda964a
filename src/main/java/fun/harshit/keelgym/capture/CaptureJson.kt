/*
 * Converts a MovementCapture to and from JSON through one shared Json instance, and checks a
 * capture against unit, timestamp and coordinate rules. Decoding skips unknown keys, while
 * encoding writes default values and explicit nulls on a single line. validate returns a list of
 * messages that is empty when the capture passes, and decode does not call it.
 */
package `fun`.harshit.keelgym.capture

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonBuilder

object CaptureJson {
    /**
     * With encodeDefaults and explicitNulls, encoding writes every field, so the origin and yAxis
     * defaults and null scale fields still appear in the output.
     */
    private val configureJson: JsonBuilder.() -> Unit = {
        encodeDefaults = true
        explicitNulls = true
        ignoreUnknownKeys = true
        prettyPrint = false
    }

    private val jsonConfig = Json(builderAction = configureJson)

    val json: Json get() = jsonConfig

    fun decode(text: String): MovementCapture = json.decodeFromString(
        MovementCapture.serializer(),
        text,
    )

    fun encode(capture: MovementCapture): String = json.encodeToString(
        MovementCapture.serializer(),
        capture,
    )

    // Stops at the first sample or point problem found.
    fun validate(capture: MovementCapture): List<String> {
        val errors = mutableListOf<String>()
        // Both unit errors are collected before any samples are checked, and they stay in the
        // returned list even when a later check stops early.
        if (capture.coordinateSystem.units !in setOf("pixels", "normalized_image", "metres")) {
            errors += "units must be pixels, normalized_image or metres"
        }
        if (capture.coordinateSystem.units == "metres" && capture.coordinateSystem.scaleSource == null) {
            errors += "metres need a scale source"
        }
        // Starting at Long.MIN_VALUE lets any first timestamp pass, while a repeat such as 100
        // followed by 100 fails because equal counts as not increasing.
        var lastTimestamp = Long.MIN_VALUE
        for (sample in capture.samples) {
            if (sample.tMs <= lastTimestamp) {
                errors += "timestamps must increase (at ${sample.tMs} ms)"
                break
            }
            lastTimestamp = sample.tMs
            for (point in sample.points) {
                // Points whose observation has a position need finite x and y, and all other
                // points must have neither coordinate.
                if (CaptureObs.hasPosition(point.obs)) {
                    val x = point.x
                    val y = point.y
                    if (x == null || y == null || x.isInfinite() || y.isInfinite() || x.isNaN() || y.isNaN()) {
                        errors += "${point.objectId} at ${sample.tMs} ms is ${point.obs} without finite coordinates"
                        return errors
                    }
                } else if (point.x != null || point.y != null) {
                    errors += "${point.objectId} at ${sample.tMs} ms is ${point.obs} but carries coordinates"
                    return errors
                }
            }
        }
        return errors
    }
}
