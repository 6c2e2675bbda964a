package `fun`.harshit.keelgym.ui

import `fun`.harshit.keelgym.logic.Lift

/** Metadata stored with a recording; every field is optional. */
class RecordMeta(
    val plateX: Double?,
    val plateY: Double?,
    val plateR: Double?,
    val tiltDeg: Double?,
    val viewAngleDeg: Double?,
    val brightness: Double?,
    val plateFrac: Double?,
    val lift: Lift?,
    val view: String?,
)
