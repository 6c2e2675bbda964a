package app.ui

import M4.D_2
import M4.F_2
import T.R2_2
import T.T2_2
import T.d3_2
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * Shows [message] as a snackbar. Without an [actionLabel] it is shown plainly; otherwise it is
 * shown with the action, bounded by [timeoutMillis], and [onAction] runs if the action was taken.
 */
class SnackbarActionCoroutine(
    val actionLabel: String?,
    val controller: SnackbarController,
    val message: String,
    val timeoutMillis: Long,
    val onAction: (() -> Unit)?
) : suspend (D_2) -> Any? {
    override suspend fun invoke(scope: D_2): Any? {
        val message = this.message
        val controller = this.controller
        val actionLabel = this.actionLabel
        // Without a label, timeoutMillis and onAction are ignored and the plain snackbar is
        // awaited with no time bound.
        if (actionLabel == null) {
            val hostState: T2_2 = controller.snackbarHolder
            suspendCoroutineUninterceptedOrReturn<Any?> { continuation ->
                hostState.a(R2_2(1, message, null, false), continuation)
            }
            return Unit
        }
        val showMessage = ShowMessageCoroutine(controller, message, actionLabel)
        // F_2.F runs showMessage bounded by timeoutMillis.
        val result = suspendCoroutineUninterceptedOrReturn<Any?> { continuation ->
            F_2.F(timeoutMillis, showMessage as (D_2, Continuation<Any?>) -> Any?, continuation)
        }
        // Any other result leaves onAction uncalled, and a null onAction is skipped as well.
        if (result == d3_2.ActionPerformed) {
            val onAction = this.onAction
            if (onAction != null) {
                onAction.invoke()
            }
        }
        return Unit
    }
}
