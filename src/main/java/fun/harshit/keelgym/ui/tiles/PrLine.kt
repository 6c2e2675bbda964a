package `fun`.harshit.keelgym.ui.tiles

/** A recent personal-record card. */
class PrLine(
    val exercise: String,   // e.g. "DEADLIFT"
    val what: String,       // e.g. "140 × 3 REPS" / "102.5 kg · e1RM"
    val whenText: String,   // e.g. "2D AGO"
)
