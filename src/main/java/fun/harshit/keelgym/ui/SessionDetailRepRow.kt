/*
 * Renders one settings-style row describing a single rep of a session.
 */
package `fun`.harshit.keelgym.ui

import androidx.compose.runtime.Composable
import app.ui.UiComponents
import `fun`.harshit.keelgym.logic.BarSession

/**
 * Session detail — one row per rep (mean/peak speed, duration, range).
 */
internal class SessionDetailRepRow(private val session: BarSession) {
    @Composable
    fun invoke(index: Int) {
        // The index must lie within session.reps.
        val rep = session.reps[index]
        UiComponents.showSettingRow(
            label = "Rep ${index + 1}",
            subtitle = "mean ~%.2f · peak ~%.2f m/s · %.2f s · range %.0f cm".format(
                rep.mcv,
                rep.pcv,
                rep.durSec,
                rep.romM * 100,
            ),
        )
    }
}
