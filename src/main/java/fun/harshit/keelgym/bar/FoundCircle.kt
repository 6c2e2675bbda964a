package `fun`.harshit.keelgym.bar

/** A detected plate circle in frame pixels: center and radius. */
class FoundCircle(val x: Double, val y: Double, val r: Double)
