package `fun`.harshit.keelgym.logic

// A point with a value v that defaults to 1.0.
class Pt(val x: Double, val y: Double, val v: Double = 1.0)
