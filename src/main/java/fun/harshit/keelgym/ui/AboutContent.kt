/*
 * Builds the About body: a padded version hint, then a "Report a problem" row whose subtitle and
 * bug icon tint depend on whether CrashLog has problems recorded. Tapping the row sets the shared
 * report flag to true. Whatever owns that MutableState decides what happens next.
 */
package `fun`.harshit.keelgym.ui

import `fun`.harshit.keelgym.data.CrashLog
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import app.ui.AppIcons
import app.ui.ThemeParser
import androidx.compose.ui.Modifier
import app.ui.SpacingTokens
import app.ui.UiComponents

internal class AboutContent(private val report: MutableState<Boolean>) {
    @Composable
    operator fun invoke() {
        // Box holding the version hint
        Box(Modifier.padding(
            SpacingTokens.spacingXs,
            SpacingTokens.spacingMd
        )) {
        Hint("Keel Gym 0.10.0 (18)")
        }

        // The subtitle wording switches on CrashLog.hasProblems(). The icon tint below makes the
        // same check in a separate call.
        val subtitle: String = if (CrashLog.hasProblems()) {
            "An error was recorded. View and share it."
        } else {
            "View or share the error log"
        }

        val icon = @Composable {
            UiComponents.showIndicator(
                AppIcons.bug,
                null,
                tint = if (CrashLog.hasProblems()) ThemeParser.currentTheme().danger else ThemeParser.currentTheme().muted
            )
        }
        val onReport = remember { { report.value = true } }

        UiComponents.showSettingRow(
            "Report a problem",
            subtitle = subtitle,
            leading = icon,
            onClick = onReport,
            selected = true,
        )
    }
}
