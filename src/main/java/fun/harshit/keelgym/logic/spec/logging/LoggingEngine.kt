package `fun`.harshit.keelgym.logic.spec.logging

import `fun`.harshit.keelgym.model.Outcome
import `fun`.harshit.keelgym.model.SetRecord
import `fun`.harshit.keelgym.model.StoreError

/**
 * For validation failures, the first error's message is shown, falling back to the error's own
 * message when the list is empty. A conflict hands back the current record.
 */
fun Outcome<SetRecord>.toResult(): LogResult = when (this) {
    is Outcome.Ok -> LogResult.Saved(value, replayed)
    is Outcome.Fail -> when (val e = error) {
        is StoreError.Validation -> LogResult.Invalid(e.errors.firstOrNull()?.message ?: e.message)
        is StoreError.RevisionConflict -> LogResult.Conflict(e.current,
            "This set was changed somewhere else while you were editing it.")
        is StoreError.IdempotencyConflict -> LogResult.Failed(
            "That save was already used with different content. Please save again.")
        else -> LogResult.Failed(e.message)
    }
}
