package app.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Composable content wrapper: case 0 forwards straight to [content], any other case
 * places [content] inside a padded column.
 */
@Composable
fun ContentLambda(content: @Composable ColumnScope.() -> Unit, caseIndex: Int) {
    // caseIndex 0 adds no layout; every other value wraps content in a column.
    when (caseIndex) {
        0 -> Column { content() }
        else -> {
            // Full width, horizontal contentPadding and edgePadding below only; the navigation
            // bar and keyboard insets are padded after the padding.
            val modifier = Modifier.fillMaxWidth()
                .padding(horizontal = Spacing.contentPadding())
                .padding(bottom = Spacing.edgePadding())
                .navigationBarsPadding()
                .imePadding()
            Column(modifier, content = content)
        }
    }
}
