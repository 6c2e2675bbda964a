/*
 * Draws one bar-session row. Its title is the exercise name plus the load, and its subtitle holds
 * the date, rep count, best mean velocity and velocity loss, with the form score as trailing
 * content. Tapping the row writes the session into openSessionState, which the caller watches to
 * open it.
 */
package `fun`.harshit.keelgym.ui

import androidx.compose.foundation.background
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import app.ui.ThemeParser
import app.ui.UiComponents
import `fun`.harshit.keelgym.Settings
import `fun`.harshit.keelgym.data.Repo
import `fun`.harshit.keelgym.plural
import `fun`.harshit.keelgym.logic.BarSession
import `fun`.harshit.keelgym.logic.RepMetric
import java.util.Arrays
import kotlin.math.roundToInt

internal class SessionCardContent(
    private val session: BarSession,
    private val openSessionState: MutableState<BarSession?>,
) {
    @Composable
    operator fun invoke() {
        val name = Repo.name(session.exerciseId)
        // An exercise with no stored name falls back to the title "Set".
        val title = if (name.isBlank()) "Set" else name
        // The load is appended only when it is positive, so sets with no load show just the title.
        val loadText =
            if (session.loadKg > 0.0)
                " · " + Settings.showU(session.loadKg)
            else
                ""
        val date = dateText(session.at, "EEE d MMM HH:mm")
        val repCount = session.reps.size.plural("rep", "reps")
        // Best is the highest mcv over the reps, shown to two decimals: reps of 0.61 and 0.55 give
        // "0.61", and no reps give "0.00".
        val best = String.format(
            "%.2f",
            *Arrays.copyOf(
                arrayOf<Any?>(
                    session.reps
                        .maxOfOrNull { rep: RepMetric -> rep.mcv }
                        ?: 0.0
                ), 1
            )
        )
        // Loss needs at least two reps to compare; a velocityLossPct of 23.6 shows as "loss 24%".
        val loss =
            if (session.reps.size > 1)
                " · loss " +
                        session.velocityLossPct.roundToInt() + "%"
            else
                ""
        val subtitle = date + " · " + repCount + " · best " + best + " m/s" + loss
        val modifier = Modifier.background(
            ThemeParser.currentTheme().cardColor,
            RectangleShape
        )
        val trailing = FormScoreContent(session)
        // Keyed on the session, so the click lambda is rebuilt only when the row shows a different
        // session.
        val onOpen = remember(session) { { toOpenAction(session, openSessionState) } }
        UiComponents.showSettingRow(
            title + loadText,
            modifier,
            subtitle,
            null,
            { trailing() },
            onOpen,
        )
    }

    companion object {
        private fun toOpenAction(session: BarSession, openSessionState: MutableState<BarSession?>) {
            openSessionState.value = session
        }
    }
}
