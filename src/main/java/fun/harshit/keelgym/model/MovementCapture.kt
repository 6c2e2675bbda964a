/*
 * Serializable record of one recorded movement, tied to a set and optionally an asset, holding
 * tracked objects, camera calibration, a start and end time, coordinates and processing state.
 */
package `fun`.harshit.keelgym.model

import kotlinx.serialization.Serializable

@Serializable
data class MovementCapture(
    val id: String,
    val setId: String,
    val assetId: String? = null,
    val captureType: CaptureType = CaptureType.VIDEO,
    val trackedObjects: List<TrackedObject> = emptyList(),
    val cameraCalibration: CameraCalibration? = null,
    val startedAtMs: Long? = null,
    val endedAtMs: Long? = null,
    val coordinateSystem: CoordinateSystem = CoordinateSystem.PIXELS,
    val processingStatus: ProcessingStatus = ProcessingStatus.QUEUED,
)
