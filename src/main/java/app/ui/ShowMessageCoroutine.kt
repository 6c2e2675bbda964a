/*
 * Shows one snackbar with a message and an action label through the controller's snackbarHolder,
 * suspending until it ends and returning its result.
 */
package app.ui

import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHostState
import kotlinx.coroutines.CoroutineScope

/**
 * Shows a snackbar with [message] and [actionLabel] and returns its result.
 */
class ShowMessageCoroutine(
    val controller: UndoSnackbarController,
    val message: String,
    val actionLabel: String
) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? {
        val hostState: SnackbarHostState = controller.snackbarHolder
        // Indefinite duration keeps the snackbar up until it is acted on, dismissed or cancelled.
        return hostState.showSnackbar(message, actionLabel, false, SnackbarDuration.Indefinite)
    }
}
