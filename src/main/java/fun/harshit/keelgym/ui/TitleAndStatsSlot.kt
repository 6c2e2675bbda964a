/*
 * Forwards the workout and its done, total and volume figures unchanged to TitleAndStats.
 */
package `fun`.harshit.keelgym.ui

import androidx.compose.runtime.Composable
import `fun`.harshit.keelgym.logic.Workout

@Composable
internal fun TitleAndStatsSlot(workout: Workout, done: Int, total: Int, vol: Double) {
    TitleAndStats(workout, done, total, vol)
}
