/*
 * Draws a clickable card row for one program. It shows the name, a day-count summary, the status
 * badges and a chevron. Clicking sets mode to "p:" plus the program id, the same string
 * AssistantProgramContent writes.
 */
package `fun`.harshit.keelgym.ui

import androidx.compose.foundation.background
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import `fun`.harshit.keelgym.logic.Program
import androidx.compose.foundation.layout.Row
import androidx.compose.ui.Alignment
import app.ui.AppIcons
import app.ui.AppShapes
import app.ui.themeTokens as currentTheme
import app.ui.UiComponents.showIndicator
import app.ui.UiComponents.showSettingRow

internal class ProgramRowContent(private val program: Program, private val mode: MutableState<String>) {
    @Composable
    fun invoke() {
        // The pointer is clamped so a stale value still names an existing day.
        val next = "${program.days.size} days" + if (program.active && !program.days.isEmpty()) " · next: " + program.days.get(program.pointer.coerceIn(0, program.days.lastIndex)).label else ""
        val background = Modifier.background(currentTheme().card, AppShapes.card)
        showSettingRow(program.name, background, next, trailing = {
            Row(verticalAlignment = Alignment.CenterVertically) { ProgramBadgesContent(program).invoke(); showIndicator(AppIcons.chevronRight, null) }
        }, onClick = {
            selectProgramMode(program, mode)
        })
    }

    private companion object {
        fun selectProgramMode(program: Program, mode: MutableState<String>) {
            mode.value = "p:" + program.id
        }
    }
}
