/*
 * Callback that navigates to a workout's history route with the bare id; for example, id 7 gives
 * "history/7".
 */
package `fun`.harshit.keelgym.ui

import `fun`.harshit.keelgym.logic.Workout

class NavigateToWorkoutAction(
    private val onNav: (String) -> Unit,
    private val w: Workout
) : () -> Unit {
    override fun invoke() {
        onNav("history/${w.id}")
    }
}
