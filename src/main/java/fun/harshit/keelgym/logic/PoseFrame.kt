package `fun`.harshit.keelgym.logic

class PoseFrame(val t: Double, val pts: Array<Pt>) {
    // Only returns a point that is visible enough and has finite coordinates.
    operator fun get(i: Int): Pt? = pts.getOrNull(i)?.takeIf {
        // Indices out of range also give null, and a visibility of exactly 0.5 passes.
        it.v >= 0.5 && it.x.isFinite() && it.y.isFinite()
    }
}
