package `fun`.harshit.keelgym.model

import kotlinx.serialization.Serializable

/**
 * A capture's camera calibration. A capture without one (null) gets no calibrated metrics in
 * [MovementScoring]; no calibration values are recorded yet, so it carries none.
 */
@Serializable
class CameraCalibration
