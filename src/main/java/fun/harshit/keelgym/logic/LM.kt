/*
 * Landmark indices for a 33-point body pose: named constants cover the nose, ears and left-side
 * joints, joints lists the limb points used, and bones pairs indices into segments.
 */
package `fun`.harshit.keelgym.logic

object LM {
    const val NOSE = 0; const val L_EAR = 7; const val R_EAR = 8
    const val L_SHOULDER = 11
    const val L_ELBOW = 13; const val L_WRIST = 15; const val L_HIP = 23
    const val L_KNEE = 25; const val L_ANKLE = 27; const val L_HEEL = 29; const val L_TOE = 31
    const val COUNT = 33

    val joints = listOf(11, 12, 13, 14, 15, 16, 23, 24, 25, 26, 27, 28, 31, 32)

    val bones = listOf(
        11 to 12, 11 to 13, 13 to 15, 12 to 14, 14 to 16,
        11 to 23, 12 to 24, 23 to 24,
        23 to 25, 25 to 27, 24 to 26, 26 to 28,
        27 to 31, 28 to 32
    )
}
