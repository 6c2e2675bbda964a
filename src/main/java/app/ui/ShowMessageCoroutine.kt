package app.ui

import M4.D_2
import T.R2_2
import T.T2_2
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * Shows a snackbar with [message] and [actionLabel] and returns its result.
 */
class ShowMessageCoroutine(
    val controller: SnackbarController,
    val message: String,
    val actionLabel: String
) : suspend (D_2) -> Any? {
    override suspend fun invoke(scope: D_2): Any? {
        val hostState: T2_2 = controller.snackbarHolder
        // Suspends until hostState delivers the snackbar result, which is returned unchanged.
        return suspendCoroutineUninterceptedOrReturn<Any?> { continuation ->
            hostState.a(R2_2(3, message, actionLabel, false), continuation)
        }
    }
}
