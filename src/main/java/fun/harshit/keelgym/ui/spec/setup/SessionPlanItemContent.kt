/*
 * Shows one session plan as an expandable section titled by its label, with its working-set total
 * as the subtitle and its prescription rows inside.
 */
package `fun`.harshit.keelgym.ui.spec.setup

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import `fun`.harshit.keelgym.model.SessionPlan
import app.ui.UiComponents.expandableSection

@Composable
internal fun LazyItemScope.SessionPlanItemContent(plan: SessionPlan) {
    expandableSection(
        title = plan.label,
        subtitle = "${plan.workingSetTotal} working sets",
    ) {
        PrescriptionLinesContent(plan)
    }
}
