package `fun`.harshit.keelgym.capture

/** A filled or hollow dot at ([x], [y]) with relative radius [rFrac]. */
class PDot(val x: Double, val y: Double, val rFrac: Double, val filled: Boolean = true,
           val dashed: Boolean = false, override val tone: String? = null) : Prim()
