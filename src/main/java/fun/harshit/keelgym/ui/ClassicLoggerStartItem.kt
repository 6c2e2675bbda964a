/*
 * Renders a collapsible "Classic logger" section whose chips offer different ways to begin a
 * workout. The two start chips hand begin the context, the permission launcher, onOpenWorkout and
 * a starter lambda. The two picker chips start nothing. They only set a shared MutableState flag
 * to true, and whoever reads that flag acts on it.
 */
package `fun`.harshit.keelgym.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.activity.compose.ManagedActivityResultLauncher
import app.ui.UiComponents
import app.ui.SpacingTokens.spacingSm
import `fun`.harshit.keelgym.data.Repo
import `fun`.harshit.keelgym.logic.Workout

class ClassicLoggerStartItem(private val ctx: android.content.Context,private val perm: ManagedActivityResultLauncher<String, Boolean>,private val onOpenWorkout: () -> Unit,private val done: List<Workout>,private val tplPicker: MutableState<Boolean>,private val pastPicker: MutableState<Boolean>) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        UiComponents.expandableSection(title = "Classic logger", subtitle = "The original workout screen: any style, any time") {
            UiComponents.ChipRow(Modifier.padding(vertical = spacingSm)) {
                    // Repo.start is wrapped in a lambda, so it runs only when begin invokes it,
                    // never during composition.
                    UiComponents.drawChip("Empty workout", false, onClick = { begin(onOpenWorkout, ctx, perm) { Repo.start("Workout") } })
                    // The repeat chip appears only when done is non-empty, and it copies the first
                    // element, so the list's order decides which workout is offered.
                    done.firstOrNull()?.let { prev ->
                        UiComponents.drawChip("Repeat ${prev.title}", false, onClick = { begin(onOpenWorkout, ctx, perm) { Repo.repeatWorkout(prev) } })
                    }
                    // Only raises tplPicker; nothing in this class ever sets it back to false.
                    UiComponents.drawChip("From template", false, onClick = { tplPicker.value = true })
                    UiComponents.drawChip("Log a past workout", false, onClick = { pastPicker.value = true })
            }
        }
    }
}
