/*
 * Shows up to two right-aligned status labels for a program: "Active" when the active flag is set,
 * and the assistant label when origin equals "assistant". With neither, the column is empty.
 */
package `fun`.harshit.keelgym.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import `fun`.harshit.keelgym.logic.Program
import androidx.compose.material3.Text

internal class ProgramBadgesContent(private val program: Program) {
    @Composable
    fun invoke() {
        Column(horizontalAlignment = Alignment.End) {
            if (program.active) {
                Text("Active")
            }
            if (program.origin == "assistant") {
                Text("Created by assistant")
            }
        }
    }
}
