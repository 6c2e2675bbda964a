package `fun`.harshit.keelgym.ui.spec.logging

import `fun`.harshit.keelgym.logic.spec.logging.NextWorkout

/**
 * The committed next workout (or null) plus the plan's cycle days.
 */
private class StartInfo(val next: NextWorkout?, val days: List<n4.i_2>)
