/*
 * Lists a session plan's prescriptions as setting rows in ascending order. Each row is labelled by
 * the prescription's name, or by its exercise id when the name is blank, with ProgramView's
 * prescription line beneath.
 */
package `fun`.harshit.keelgym.ui.spec.setup

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import `fun`.harshit.keelgym.logic.spec.setup.ProgramView
import `fun`.harshit.keelgym.model.SessionPlan
import app.ui.UiComponents.showSettingRow

@Composable
internal fun ColumnScope.PrescriptionLinesContent(plan: SessionPlan) {
    // sortedWith builds a new sorted list, so the plan's own list keeps its order.
    for (prescription in plan.prescriptions.sortedWith(PrescriptionOrder())) {
        showSettingRow(
            label = prescription.name.ifBlank { prescription.exerciseId },
            subtitle = ProgramView.prescriptionLine(prescription),
        )
    }
}
