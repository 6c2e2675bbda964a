package `fun`.harshit.keelgym.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.Row
import app.ui.SpacingTokens.spacingXl as SectionSpacing
import app.ui.themeTokens as theme

internal class SetupSlowMotionContent(private val setup: BarSetup) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        val type = theme().type
        Text(
            "Slow-motion clip?",
            color = theme().text,
            style = type.heading
        )
        Hint(
            "Some phones save slow motion with stretched time stamps. If you filmed at " + "4x slow motion and the rep times look 4x too long, pick the factor here."
        )
        // The heading and hint explain the choice; the factor chips come from BarSetupSlowChips,
        // built over the same setup this card received.
        Row(Modifier.padding(top = SectionSpacing)) {
            BarSetupSlowChips(setup)(this)
        }
    }
}
