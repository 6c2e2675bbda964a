/*
 * Fixed string ids for the six layers; they key opacity values, file names and lookups in Layers.
 */
package `fun`.harshit.keelgym.capture

/** Stable layer identifiers. */
object LayerId {
    const val PLATE = "plate_track"
    const val REFERENCE = "reference"
    const val REPS = "reps"
    const val POSE = "pose"
    const val ANGLES = "angles"
    const val WRIST = "wrist_proxy"
}
