package app.ui

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object ComposeStyles {
    // Composition local whose value StyledContainer provides to its content: the screen's undo
    // snackbar. Outside a StyledContainer, messages fall back to plain toasts.
    @JvmField
    val defaultStyle: ProvidableCompositionLocal<ActionListener> = staticCompositionLocalOf { UndoToastHandler.INSTANCE }

    /**
     * The app's root container: content over a bottom snackbar host, with an undo snackbar
     * controller provided to the content through [defaultStyle].
     */
    @Composable
    fun StyledContainer(modifier: Modifier?, selected: Float, content: @Composable () -> Unit) {
        // The modifier and offset the caller passes are not used: the container always fills the
        // screen and the host sits with no extra bottom padding.
        val style = Modifier
        val f = 0f
        // The host state is created once, so the same host state persists across calls.
        val hostState = remember { SnackbarHostState() }
        val seconds = rememberCoroutineScope()
        // The controller is rebuilt whenever the scope changes, keeping the same hostState
        // paired with the current scope.
        val provided = remember(seconds) { UndoSnackbarController(hostState, seconds) }
        CompositionLocalProvider(defaultStyle provides provided) {
            FillBox(style, content, hostState, f.dp)()
        }
    }
}
