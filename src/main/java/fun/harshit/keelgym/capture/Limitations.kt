/*
 * Holds the fixed caveats about what single-camera analysis, bar tracking, joint angles and scores
 * can and cannot claim, kept as one read-only list of plain sentences.
 */
package `fun`.harshit.keelgym.capture

/**
 * The fixed set of limitation statements.
 */
object Limitations {

    /**
     * Ten entries, each one complete statement built by joining string literals; no ids or keys
     * come with them, so an entry can only be picked out by its position.
     */
    val ALL: List<String> = listOf(
        "A single phone camera gives a flat 2D picture. It cannot establish 3D motion, joint " +
            "loading, injury risk, how many reps were really left, or drug safety.",
        "Bar trajectory alone does not prove safe technique. A repeatable path is not the same as " +
            "correct technique.",
        "There is no universal straight-bar-path rule, and machine motion needs equipment-specific " +
            "handling.",
        "2D displacement of one tracked point is not joint range of motion. Full/partial labels " +
            "without a reviewed range are only your own labels.",
        "Left/right difference needs both sides tracked in a suitable view; it is never inferred " +
            "from one tracked point.",
        "Slow reps near fatigue are not automatically bad form.",
        "Joint angles and the form score are heuristic estimates from rules of thumb, not a coach " +
            "or a medical assessment.",
        "Tracking quality says how well the video could be followed. It does not rate your lift.",
        "Calibrated component scores stay empty until a reviewed reference and a positive " +
            "tolerance exist; they would be a configurable similarity index, not a validated " +
            "rating. There is no overall calibrated score.",
        "Camera analysis is not medical clearance.",
    )
}
