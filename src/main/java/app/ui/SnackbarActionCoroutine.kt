package app.ui

import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.SnackbarResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Shows [message] as a snackbar. Without an [actionLabel] it is shown plainly; otherwise it is
 * shown with the action, bounded by [timeoutMillis], and [onAction] runs if the action was taken.
 */
class SnackbarActionCoroutine(
    val actionLabel: String?,
    val controller: UndoSnackbarController,
    val message: String,
    val timeoutMillis: Long,
    val onAction: (() -> Unit)?
) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? {
        val message = this.message
        val controller = this.controller
        val actionLabel = this.actionLabel
        // Without a label, timeoutMillis and onAction are ignored and the plain snackbar is
        // awaited with no time bound.
        if (actionLabel == null) {
            val hostState: SnackbarHostState = controller.snackbarHolder
            hostState.showSnackbar(message)
            return Unit
        }
        val showMessage = ShowMessageCoroutine(controller, message, actionLabel)
        // withTimeoutOrNull runs showMessage bounded by timeoutMillis.
        val result = withTimeoutOrNull(timeoutMillis) { showMessage(this) }
        // Any other result leaves onAction uncalled, and a null onAction is skipped as well.
        if (result == SnackbarResult.ActionPerformed) {
            val onAction = this.onAction
            if (onAction != null) {
                onAction.invoke()
            }
        }
        return Unit
    }
}
