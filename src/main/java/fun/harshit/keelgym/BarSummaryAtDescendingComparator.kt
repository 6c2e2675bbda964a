package `fun`.harshit.keelgym

import `fun`.harshit.keelgym.logic.BarSession
import java.util.Comparator

/**
 * Orders bar sessions newest first by [BarSession.at], as used by the bar summary.
 */
val BarSummariesByAtDescending: Comparator<BarSession> =
    compareByDescending { it.at }
