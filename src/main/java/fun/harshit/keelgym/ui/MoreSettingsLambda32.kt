package `fun`.harshit.keelgym.ui

import androidx.compose.runtime.Composable
import design.currentTheme
import design.showIndicator
import design.sourceCode

/** Source code icon of a settings section header. */
internal class MoreSettingsLambda32 {

    @Composable
    operator fun invoke() {
        // Tinted from currentTheme().iconTint, with a null description like the other header
        // icons.
        showIndicator(sourceCode, null, tint = currentTheme().iconTint)
    }

    companion object {
        @JvmField
        val INSTANCE = MoreSettingsLambda32()
    }
}
