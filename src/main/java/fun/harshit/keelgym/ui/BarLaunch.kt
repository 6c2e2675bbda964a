package `fun`.harshit.keelgym.ui

import `fun`.harshit.keelgym.logic.BarSetting

// Everything needed to start a recording.
class BarLaunch(
    val exerciseId: String,
    val loadKg: Double?,
    val bar: BarSetting,
    val workoutId: String,
    val weId: String,
    val setId: String,
    val setLabel: String,
    val nativeSetId: String? = null,
)
