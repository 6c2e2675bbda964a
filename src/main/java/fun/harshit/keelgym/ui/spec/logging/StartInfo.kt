package `fun`.harshit.keelgym.ui.spec.logging

import `fun`.harshit.keelgym.logic.spec.logging.NextWorkout
import `fun`.harshit.keelgym.model.SessionPlan

/**
 * The committed next workout (or null) plus the plan's cycle days.
 */
internal class StartInfo(val next: NextWorkout?, val days: List<Pair<Int, SessionPlan>>)
