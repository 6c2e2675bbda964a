package `fun`.harshit.keelgym.logic

/**
 * FormBuild.input leaves bar null when the track has too few samples or the frame or plate sizes
 * are invalid.
 */
class FormInput(
    val lift: Lift,
    val view: String,
    val frames: List<PoseFrame>,
    val reps: List<RepWin>,
    val bar: BarSeries?,
    val repBars: List<RepBar>,   // per-rep metrics, same order as `reps`
)
