/*
 * Failures carry a fixed string code and a message built from their fields; Immutable, TooLarge
 * and Validation share VALIDATION_ERROR, so telling them apart requires matching on the subclass.
 */
package `fun`.harshit.keelgym.model

/** Store operation failures, each with an error code and a message. */
sealed class StoreError(val code: String, val message: String) {
    class NotFound(val entity: String, val id: String) :
        StoreError("NOT_FOUND", "$entity $id not found")

    /**
     * A null expected prints as none, so expected null with current 4 gives "is at revision 4
     * (expected none)".
     */
    class RevisionConflict(val entity: String, val id: String, val expected: Int?, val current: Int) :
        StoreError(
            "REVISION_CONFLICT",
            "$entity $id is at revision $current (expected ${expected ?: "none"})",
        )

    class IdempotencyConflict(val requestId: String) :
        StoreError("IDEMPOTENCY_CONFLICT", "requestId $requestId was already used with different content")

    class Immutable(val entity: String, val id: String) :
        StoreError("VALIDATION_ERROR", "$entity $id is immutable; save a new version")

    class TooLarge(val max: Int) : StoreError("VALIDATION_ERROR", "At most $max items per batch")

    /**
     * Each error renders as path: message, joined by semicolons, so two errors give "a: x; b: y".
     */
    class Validation(val errors: List<ModelError>) :
        StoreError(
            "VALIDATION_ERROR",
            errors.joinToString("; ") { "${it.path}: ${it.message}" },
        )
}
