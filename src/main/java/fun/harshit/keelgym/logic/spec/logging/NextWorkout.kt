package `fun`.harshit.keelgym.logic.spec.logging

import `fun`.harshit.keelgym.model.ProgramVersion
import `fun`.harshit.keelgym.model.Rotation

/** The program version together with the next step of its rotation. */
data class NextWorkout(val version: ProgramVersion, val next: Rotation.Next)
