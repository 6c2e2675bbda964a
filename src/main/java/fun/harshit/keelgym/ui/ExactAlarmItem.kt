/*
 * Shows a lazy-list card saying exact alarms are off, with a hint that reminders may be late and
 * an Allow button. The button starts the activity from the intent that Alarms.requestExactIntent
 * builds with the held Context.
 */
package `fun`.harshit.keelgym.ui

import android.content.Context
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui.ButtonVariant
import app.ui.SpacingTokens
import app.ui.ThemeParser
import app.ui.UiComponents
import `fun`.harshit.keelgym.service.Alarms

class ExactAlarmItem(
    private val ctx: Context
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        UiComponents.ContentBox {
            Text(
                "Exact alarms are off",
                style = ThemeParser.currentTheme().typography.title
            )
            // Extra-large vertical padding separates the hint from the title above and the button
            // below.
            Hint(
                "Reminders may arrive a few minutes late until you allow Alarms & reminders for this app.",
                Modifier.padding(vertical = SpacingTokens.getSpacingXl())
            )
            UiComponents.ActionButton(
                "Allow",
                {
                    // A failure to open the settings screen is ignored.
                    runCatching {
                        // startActivity can throw, for example ActivityNotFoundException when
                        // nothing handles the intent, so runCatching keeps the click from
                        // crashing.
                        ctx.startActivity(Alarms.requestExactIntent(ctx))
                    }
                },
                variant = ButtonVariant.Tonal
            )
        }
    }
}
