package app.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Slot content: shows [content] for the given item in a column filling the available size.
 */
internal fun <S> ToolbarSlotLambda(
    content: @Composable (Any?) -> Unit
): @Composable S.(Any?) -> Unit = { item ->
    Column(modifier = Modifier.fillMaxSize(1.0f)) {
        // The item is passed through unchanged; the S receiver is not read, so any receiver scope
        // works.
        content(item)
    }
}
