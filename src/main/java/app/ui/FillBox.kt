/*
 * Returns a composable that fills the available space, draws the given content, and then overlays
 * a themed snackbar host centred at the bottom.
 */
package app.ui

import androidx.compose.material3.SnackbarHostState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

/**
 * Full-size container with the snackbar host aligned to its bottom edge.
 */
internal fun FillBox(
    modifier: Modifier,
    content: @Composable () -> Unit,
    snackbarHostState: SnackbarHostState,
    bottomPadding: Dp,
): @Composable () -> Unit = {
    Box(modifier = modifier.fillMaxSize()) {
        content()
        // The host is emitted after the content, so it is drawn on top of it within the Box.
        // navigationBarsPadding keeps snackbars above the system navigation bar, and bottomPadding
        // adds further space on top of that.
        ThemedSnackbarHost(
            snackbarHostState,
            Modifier
                .align(Alignment.BottomCenter)
                .navigationBarsPadding()
                .padding(bottom = bottomPadding),
        )
    }
}
