/*
 * Shows the string m as a lazy-list item in body text, with small top and larger bottom padding.
 * Its colour and typography come from the current theme at composition.
 */
package `fun`.harshit.keelgym.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.ui.SpacingTokens
import app.ui.ThemeParser

internal class WorkoutLabelContent(
    private val m: String,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        val typography = ThemeParser.currentTheme.typography
        val color = ThemeParser.currentTheme.textColor
        Text(
            m,
            modifier = Modifier.padding(top = SpacingTokens.spacingSm, bottom = SpacingTokens.spacingXl),
            color = color,
            style = typography.body,
        )
    }
}
