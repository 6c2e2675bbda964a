/*
 * Defines the closed set of model errors, each pairing a stable machine code with a path and a
 * readable message. Subclasses fix the code and message text, and some keep the offending values
 * as fields. Nested reuses an inner error's code and message under a new path. ModelCore.apply
 * reuses DuplicateSegmentId with path "writes" when one batch repeats an entity/id pair.
 */
package `fun`.harshit.keelgym.model

/** A typed, machine-distinguishable model error. */
sealed class ModelError(val code: String, val path: String, val message: String) {
    /**
     * Prints only code and path, so Missing("requestId") shows as "MISSING@requestId" and the
     * message is left out.
     */
    override fun toString(): String = "$code@$path"

    // builtin constraints
    class Missing(path: String) : ModelError("MISSING", path, "Required.")
    class NotFinite(path: String) : ModelError("NOT_FINITE", path, "Must be a finite number.")
    /**
     * The value is interpolated as given, so NotPositive("w", 0) reads "Must be greater than zero
     * (got 0)."
     */
    class NotPositive(path: String, val value: Number) :
        ModelError("NOT_POSITIVE", path, "Must be greater than zero (got $value).")
    class Negative(path: String, val value: Number) :
        ModelError("NEGATIVE", path, "Must not be negative (got $value).")
    /**
     * min and max are Doubles, so OutOfRange("x", 1.0, 10.0) reads "Must be between 1.0 and 10.0."
     */
    class OutOfRange(path: String, val min: Double, val max: Double) :
        ModelError("OUT_OF_RANGE", path, "Must be between $min and $max.")
    class BadRange(path: String) :
        ModelError("BAD_RANGE", path, "Lower bound is above the upper bound.")
    class BadDate(path: String) :
        ModelError("BAD_DATE", path, "Not an ISO date (yyyy-mm-dd).")
    class BadId(path: String, val expected: String) :
        ModelError("BAD_ID", path, "Program version ids look like $expected.")

    // topology rules
    class Cycle(path: String, val segId: String) :
        ModelError("CYCLE", path, "Segment $segId contains itself.")
    class SameExercise(path: String) :
        ModelError("SAME_EXERCISE", path, "A subsequent exercise must be a different exercise from the set it follows.")
    class DuplicateSegmentId(path: String, val segId: String) :
        ModelError("DUPLICATE_SEGMENT_ID", path, "Segment id $segId is used twice in one set.")
    class TooDeep(path: String, val depth: Int, val max: Int) :
        ModelError("TOO_DEEP", path, "Drop stages can nest at most $max levels (found $depth).")
    /**
     * Takes no path argument; the path is always "segments".
     */
    class TooManySegments(val count: Int, val max: Int) :
        ModelError("TOO_MANY_SEGMENTS", "segments", "A set can have at most $max segments (has $count).")
    class SideMismatch(path: String) :
        ModelError("SIDE_MISMATCH", path, "Segment side differs from the set side.")
    /**
     * what only shapes the message and is not kept as a field.
     */
    class NotAllowedHere(path: String, what: String) :
        ModelError("NOT_ALLOWED_HERE", path, "$what is not allowed here.")
    class Immutable(path: String) :
        ModelError("IMMUTABLE", path, "This version is immutable; save a new version instead.")

    // wraps a child error under another path
    class Nested(path: String, val inner: ModelError) : ModelError(inner.code, path, inner.message)
}
