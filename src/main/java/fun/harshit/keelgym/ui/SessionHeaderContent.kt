/*
 * Builds a one-line hint naming the session's exercise, its load when one was set, and when the
 * session was recorded.
 */
package `fun`.harshit.keelgym.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import `fun`.harshit.keelgym.Settings
import `fun`.harshit.keelgym.data.Repo
import `fun`.harshit.keelgym.logic.BarSession

internal class SessionHeaderContent(private val session: BarSession) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // Parts are joined by middle dots, and a load of zero or less is left out entirely, giving
        // "name · date" instead of "name · load · date".
        Hint(
            Repo.name(session.exerciseId) +
                (if (session.loadKg > 0.0) " \u00b7 ${Settings.showU(session.loadKg)}" else "") +
                " \u00b7 " +
                dateText(session.at, "EEE d MMM yyyy HH:mm")
        )
    }
}
