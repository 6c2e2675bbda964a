package `fun`.harshit.keelgym.capture

import kotlinx.serialization.Serializable

/** A movement capture: tracked objects sampled over time within a coordinate system. */
@Serializable
data class MovementCapture(
    val id: String,
    val setId: String? = null,
    val assetId: String? = null,
    val captureType: String = "tracked_points",
    val schemaVersion: String = "1.0",
    val createdAt: Long = 0,
    val trackedObjects: List<CaptureObject> = emptyList(),
    val coordinateSystem: CaptureCoordinateSystem,
    val frame: CaptureFrame = CaptureFrame(),
    val camera: CaptureCamera = CaptureCamera(),
    val samples: List<CaptureSample> = emptyList(),
    val processingStatus: String = "succeeded",
    val provenance: String? = null,
) {
    /** Time series for one tracked object: [SeriesPt] every sample where it was present. */
    fun series(objectId: String): List<SeriesPt> = buildList {
        // Output follows the order of samples; no sorting by tMs is done here.
        for (s in samples) {
            // Only the first point matching objectId in each sample is used, and samples lacking
            // it are skipped, so the series can have time gaps or be empty.
            val pt = s.points.firstOrNull { it.objectId == objectId } ?: continue
            add(SeriesPt(s.tMs, pt.x, pt.y, pt.conf, pt.obs))
        }
    }
}
