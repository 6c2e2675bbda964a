/*
 * Renders one substance group as an expandable section with a clickable row for each substance in
 * the group. Each row's subtitle joins the substance's regimen line with the time an intake was
 * last logged. That time comes from summarizing the shared intakes list against the fixed `now`
 * timestamp. Clicking a row writes that substance's id into `detailId`, which is state owned by
 * the caller that other UI can observe.
 */
package `fun`.harshit.keelgym.ui.spec.health

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.ui.AppIcons
import app.ui.SpacingTokens
import app.ui.ThemeColors
import app.ui.ThemeParser
import app.ui.UiComponents
import `fun`.harshit.keelgym.health.spec.IntakeLogic
import `fun`.harshit.keelgym.health.spec.SpecLabels
import `fun`.harshit.keelgym.health.spec.SubstanceGroup
import `fun`.harshit.keelgym.health.spec.SubstanceLogic
import `fun`.harshit.keelgym.model.IntakeEvent
import `fun`.harshit.keelgym.model.Substance
import `fun`.harshit.keelgym.model.SubstanceStatus
import `fun`.harshit.keelgym.ui.dateText

internal class SubstanceGroupItemContent(
    private val group: SubstanceGroup,
    private val intakes: List<IntakeEvent>,
    private val now: Long,
    private val detailId: MutableState<String?>,
) {

    @Composable
    operator fun invoke(item: LazyItemScope) {
        // The section title comes from the group status, and only the CONSIDERING and PLANNED
        // statuses get the explanatory subtitle; every other status gets none.
        UiComponents.expandableSection(
            SpecLabels.status(group.status),
            subtitle = if (group.status == SubstanceStatus.CONSIDERING || group.status == SubstanceStatus.PLANNED) "Not taken. Listed so it is on record." else null,
        ) {
            Column(verticalArrangement = Arrangement.spacedBy(SpacingTokens.getSpacingXl()), horizontalAlignment = Alignment.Start) {
                // Rows appear in the same order as group.items, and an empty group gives an empty
                // column.
                for (substance in group.items) {
                    // The summary is recomputed on each recomposition, always against the `now`
                    // given at construction and not the live clock.
                    val summary = IntakeLogic.summarize(substance, intakes, now)
                    val lastTakenAt = summary.lastTakenAt
                    // A missing lastTakenAt shows "No intake logged". Otherwise the pattern prints
                    // the day, the abbreviated month and the 24-hour time.
                    val lastTakenText: String = if (lastTakenAt != null) {
                        "Last logged taken " + dateText(
                            lastTakenAt,
                            "d MMM, HH:mm",
                        )
                    } else {
                        "No intake logged"
                    }
                    val name = substance.name
                    val regimenLine = SubstanceLogic.regimenLine(substance)
                    // The newline puts the regimen and the last-taken text on separate lines of
                    // the subtitle.
                    val subtitle: String = regimenLine + "\n" + lastTakenText
                    val rowModifier = Modifier.background(
                        ThemeParser.currentTheme().surface,
                        ThemeColors.primaryColors,
                    )
                    // A click acts on the row's current substance.
                    UiComponents.showSettingRow(
                        name,
                        rowModifier,
                        subtitle,
                        trailing = { UiComponents.showIndicator(AppIcons.chevronRight, null) },
                        onClick = { selectDetail(substance, detailId) },
                    )
                }
            }
        }
    }

    companion object {
        // Click action of a substance row: opens its details.
        fun selectDetail(substance: Substance, detailId: MutableState<String?>) {
            setDetailId(detailId, substance.id)
        }

        /**
         * Only selectDetail calls this, and it always passes a substance id, so the value is never
         * cleared here.
         */
        private fun setDetailId(detailId: MutableState<String?>, id: String?) {
            detailId.value = id
        }
    }
}
