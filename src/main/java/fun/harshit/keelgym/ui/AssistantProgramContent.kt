/*
 * Shows one program as an assistant card in a lazy list and connects the card's two callbacks to
 * shared state: one sets mode to the program's "p:" id string, and the other puts the program into
 * confirmStart.
 */
package `fun`.harshit.keelgym.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import `fun`.harshit.keelgym.logic.Program

internal class AssistantProgramContent(private val program: Program, private val mode: MutableState<String>, private val confirmStart: MutableState<Program?>) {
    @Composable
    fun invoke(scope: LazyItemScope) {
        AssistantProgramCard(program, {
            selectProgramMode(program, mode)
        }, {
            requestStart(program, confirmStart)
        })
    }

    private companion object {
        fun selectProgramMode(program: Program, mode: MutableState<String>) {
            // The mode string is "p:" followed by the id, so id 7 gives "p:7". ProgramRowContent
            // writes the same form.
            mode.value = "p:" + program.id
        }

        fun requestStart(program: Program, confirmStart: MutableState<Program?>) {
            confirmStart.value = program
        }
    }
}
