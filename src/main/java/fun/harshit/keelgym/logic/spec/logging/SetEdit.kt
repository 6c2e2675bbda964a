package `fun`.harshit.keelgym.logic.spec.logging

import `fun`.harshit.keelgym.model.DropStage
import `fun`.harshit.keelgym.model.FailedAttempt
import `fun`.harshit.keelgym.model.FullReps
import `fun`.harshit.keelgym.model.IsometricHold
import `fun`.harshit.keelgym.model.Load
import `fun`.harshit.keelgym.model.PartialReps
import `fun`.harshit.keelgym.model.Segment
import `fun`.harshit.keelgym.model.SubsequentExercise

/** Returns a copy of this segment carrying the load [l]. */
fun Segment.withLoad(l: Load?): Segment = when (this) {
    is FullReps -> copy(load = l)
    is PartialReps -> copy(load = l)
    is IsometricHold -> copy(load = l)
    is FailedAttempt -> copy(load = l)
    is DropStage -> copy(load = l)
    is SubsequentExercise -> copy(load = l)
}
