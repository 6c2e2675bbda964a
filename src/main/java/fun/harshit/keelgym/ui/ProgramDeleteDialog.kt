/*
 * Wraps a program row in a swipe action whose undo depends on the program's origin. Assistant
 * programs go through Repo.removeAssistantProgram, and the record it returns is kept in remembered
 * state for Repo.restoreAssistantProgram. Other programs are deleted by id, and undo saves the
 * captured Program object again. ProgramRowContent draws the row itself, using the shared mode
 * state.
 */
package `fun`.harshit.keelgym.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import `fun`.harshit.keelgym.data.Repo
import `fun`.harshit.keelgym.logic.Program
import app.ui.UiComponents.SwipeRow
import app.ui.SwipeAction as LabeledAction
import app.ui.themeTokens as currentTheme
import app.ui.AppIcons.delete as deleteIcon

internal class ProgramDeleteDialog(private val mode: MutableState<String>) {
    @Composable
    fun invoke(program: Program) {
        // Remembered across recompositions so the undo lambda can read the record written by the
        // earlier remove. It stays null until a remove has run.
        val removed = remember { mutableStateOf<Repo.RemovedProgram?>(null) }
        // Assistant programs are removed and can be restored; other programs are deleted
        // and saved again on undo.
        val action = if (program.origin == "assistant") {
            LabeledAction("Remove", deleteIcon, currentTheme().danger, { removeAssistantProgram(program, removed) }, "Removed " + program.name) {
                restoreRemovedProgram(removed)
            }
        } else {
            LabeledAction("Delete", deleteIcon, currentTheme().danger, { deleteProgram(program) }, "Deleted " + program.name) {
                saveProgram(program)
            }
        }
        SwipeRow(action = action) {
            ProgramRowContent(program, mode).invoke()
        }
    }

    private companion object {
        fun restoreRemovedProgram(removed: MutableState<Repo.RemovedProgram?>) {
            // If undo runs before any remove has stored a record, nothing is restored.
            val program = removed.value ?: return
            Repo.restoreAssistantProgram(program)
        }

        fun saveProgram(program: Program) {
            Repo.saveProgram(program)
        }

        fun deleteProgram(program: Program) {
            Repo.deleteProgram(program.id)
        }

        fun removeAssistantProgram(program: Program, removed: MutableState<Repo.RemovedProgram?>) {
            removed.value = Repo.removeAssistantProgram(program.id)
        }
    }
}
