/*
 * Runs a two-step picker whose step is chosen by the caller-owned pickedWorkoutId: while it is
 * null the sheet lists workouts, and once it holds an id it lists that workout's sets. Picking a
 * workout or pressing Back only writes that state, and the next recomposition switches the list.
 * Picking a set hands off to attachVelocityToSet, which stores the velocity through Repo,
 * registers the attachment with CaptureFlow, saves the linked session and only then calls onDone.
 */
package `fun`.harshit.keelgym.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.UiComponents.ActionButton
import app.ui.AppIcons
import app.ui.ButtonVariant
import app.ui.themeTokens as appTheme
import `fun`.harshit.keelgym.GymEnv
import `fun`.harshit.keelgym.Settings
import `fun`.harshit.keelgym.bar.CaptureFlow
import `fun`.harshit.keelgym.data.Repo
import `fun`.harshit.keelgym.logic.BarBuild
import `fun`.harshit.keelgym.logic.BarSession
import `fun`.harshit.keelgym.logic.SetEntry
import `fun`.harshit.keelgym.logic.Workout
import `fun`.harshit.keelgym.logic.WorkoutExercise

/** Sheet body for attaching a bar session to a set: first pick a workout, then one of its sets. */
@Composable
internal fun AttachSheetContent(
    height: Int,
    session: BarSession,
    workouts: List<Workout>,
    pickedWorkoutId: MutableState<String?>,
    onDone: () -> Unit
) {
    // The title uses the same null check as the branch below, so the heading always matches the
    // list shown.
    Text(if (pickedWorkoutId.value == null) "Which workout?" else "Which set?", style = appTheme().type.title)
    // The list is capped at 60% of height, read as dp, so a height of 800 gives at most 480.dp,
    // and the rest scrolls.
    Column(
        Modifier.heightIn(max = (height * 0.6f).dp).verticalScroll(rememberScrollState())
    ) {
        val wid = pickedWorkoutId.value
        if (wid == null) {
            if (workouts.isEmpty()) {
                // Only the hint shows, because the loop below draws nothing for an empty list.
                Hint("No workouts yet. The result is saved under Tracked sets.")
            }
            // The "(in progress)" suffix is added only when status is exactly "active".
            workouts.forEach { wk ->
                ActionButton(
                    wk.title + (if (wk.status == "active") " (in progress)" else ""),
                    onClick = { selectWorkout(wk, pickedWorkoutId) },
                    variant = ButtonVariant.Ghost,
                    subtitle = dateText(wk.startedAt, "EEE d MMM"),
                    icon = AppIcons.chevronRight
                )
            }
        } else {
            // List the workout's sets; those of the session's exercise lead.
            val workout = workouts.firstOrNull { it.id == wid }
            // Each row is (exercise, zero-based index within that exercise, set). An id with no
            // matching workout yields no rows, so only Back is shown.
            val sets = (workout?.exercises
                ?.flatMap { ex -> ex.sets.mapIndexed { i, s -> Triple(ex, i, s) } }
                ?: emptyList())
                .let { rows ->
                    if (!session.exerciseId.isBlank())
                        // Sorting by a Boolean in descending order puts matches first, and the
                        // stable sort keeps the original order within each group. For exercises A,
                        // B, A with session exercise A, the order becomes A, A, B.
                        rows.sortedByDescending { (ex, _, _) -> ex.exerciseId == session.exerciseId }
                    else rows
                }
            // i is zero-based per exercise, so the label reads "set 1" for the first set.
            sets.forEach { (wex, i, s) ->
                ActionButton(
                    "${Repo.name(wex.exerciseId)} · set ${i + 1}",
                    onClick = {
                        attachVelocityToSet(
                            workout = workout,
                            exercise = wex,
                            entry = s,
                            session = session,
                            onDone = onDone)
                    },
                    variant = ButtonVariant.Ghost,
                    subtitle = listOfNotNull(
                        s.weight?.let { Settings.showU(it.toDouble()) },
                        s.reps?.let { "x$it" },
                        if (s.velocity != null) "has bar data" else null
                    ).joinToString("  ")
                )
            }
            // Back only clears the selection, so the sheet stays open and returns to the workout
            // list.
            ActionButton("Back", onClick = { clearWorkoutSelection(pickedWorkoutId) }, variant = ButtonVariant.Ghost)
        }
    }
}

/** Save the path as [entry]'s velocity, mirror it into the capture store,
 * and note where it lives. */
private fun attachVelocityToSet(
    workout: Workout?,
    exercise: WorkoutExercise,
    entry: SetEntry,
    session: BarSession,
    onDone: () -> Unit
): Unit {
    // With no workout there is no id to attach to, so nothing is saved and onDone is not called.
    val wid = workout?.id ?: return
    // The later steps run only when attachVelocity returns true. On false the sheet stays on the
    // set list.
    if (Repo.attachVelocity(wid, exercise.id, entry.id, BarBuild.setVelocity(session), session.form)) {
        CaptureFlow.attach(GymEnv.app, session.id, entry.id)
        Repo.saveBarSession(
            session.copy(
                workoutId = wid,
                setId = entry.id,
                exerciseId = session.exerciseId.ifBlank { exercise.exerciseId })
        )
        // The sheet closes only after all three writes.
        onDone()
    }
}

/**
 * Only the id is stored, and the workout is looked up again by id on each recomposition.
 */
private fun selectWorkout(
    workout: Workout,
    pickedWorkoutId: MutableState<String?>
): Unit {
    pickedWorkoutId.value = workout.id
}

private fun clearWorkoutSelection(
    pickedWorkoutId: MutableState<String?>
): Unit {
    pickedWorkoutId.value = null
}
