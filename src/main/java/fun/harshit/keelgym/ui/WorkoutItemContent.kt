/*
 * Renders one row of a lazy list of workout exercises. invoke looks up the exercise at the given
 * index and draws an ExerciseCard inside a Box animated by animateItemPlacement. The card gets the
 * workout, the exercise, the recommendations, the current nowDelegate time and two remembered
 * actions built over the swap and bar-launch states.
 */
package `fun`.harshit.keelgym.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import app.ui.animateItemPlacement
import `fun`.harshit.keelgym.logic.Workout
import `fun`.harshit.keelgym.logic.WorkoutExercise

class WorkoutItemContent(
  private val items: List<WorkoutExercise>,
  private val workout: Workout,
  private val recs: Map<Long, Recommendation>,
  private val nowDelegate: MutableLongState,
  private val swapForDelegate: MutableState<WorkoutExercise?>,
  private val barLaunchDelegate: MutableState<BarLaunch?>,
) : @Composable LazyItemScope.(Int) -> Unit {
  @Composable
  override fun invoke(
    scope: LazyItemScope,
    index: Int,
  ) {
    val ex = items[index]
    Box(animateItemPlacement(scope)) {
      // Keyed on ex, so the swap action is rebuilt only when this row shows a different exercise.
      val swapAction = remember(ex) { ExerciseSwapAction(ex, swapForDelegate) }
      val barLaunchAction = remember(workout) { WorkoutBarLaunchAction(workout, barLaunchDelegate) }
      ExerciseCard(
        workout,
        ex,
        recs,
        nowDelegate.longValue,
        swapAction,
        barLaunchAction,
      )
    }
  }
}
