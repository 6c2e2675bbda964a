package `fun`.harshit.keelgym.ui

import `fun`.harshit.keelgym.logic.WorkoutExercise
import androidx.compose.runtime.Composer
import app.ui.AppIcons
import app.ui.AppTheme
import app.ui.UiComponents

internal class WorkoutScreenLambda7_2_1_1_1_4_3(
    private val we: WorkoutExercise,
    private val sel: WorkoutExercise?
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        // Every set done: show the done icon instead of the dumbbell
        if (we.sets.isNotEmpty() && we.sets.all { it.done }) {
            // Each branch uses its own group key, so switching branches replaces the indicator.
            composer.startReplaceGroup(-919378970)
            UiComponents.showIndicator(AppIcons.done, null, null, AppTheme.current().success, 0.0f, composer, 48, 20)
            composer.endReplaceGroup()
        } else {
            composer.startReplaceGroup(-919377520)
            UiComponents.showIndicator(
                GymIcons.dumbbell, null, null,
                if (we.id == sel?.id) AppTheme.current().accent else AppTheme.current().onSurface,
                0.0f, composer, 48, 20
            )
            composer.endReplaceGroup()
        }
    }
}
