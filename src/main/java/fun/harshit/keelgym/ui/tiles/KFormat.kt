package `fun`.harshit.keelgym.ui.tiles

import `fun`.harshit.keelgym.logic.Calc

/** A large number in thousands with one decimal ("12.3k"); below 1000 it is shown whole. */
fun kFormat(v: Double): String = if (v >= 1000) Calc.fmt(v / 1000, 0.1) + "k" else Calc.fmt(v, 1.0)
