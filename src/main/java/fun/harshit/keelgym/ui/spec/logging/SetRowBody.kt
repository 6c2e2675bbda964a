/*
 * Draws one tappable row for a logged or pending set, with a tag, a main text line, a joined note
 * line, badges and a trailing action. The row's fill comes from the surface tone and the palette. Tapping
 * the row sends the set id to act.onToggle. The trailing slot either shows a check or, for
 * repeatable sets, logs the set in one tap through act.onQuick using values built by SetEdit.
 */
package `fun`.harshit.keelgym.ui.spec.logging

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.lerp
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextOverflow
import `fun`.harshit.keelgym.logic.spec.logging.BlockText
import `fun`.harshit.keelgym.logic.spec.logging.LogText
import `fun`.harshit.keelgym.logic.spec.logging.Previous
import `fun`.harshit.keelgym.logic.spec.logging.SetEdit
import `fun`.harshit.keelgym.model.EndingReason
import `fun`.harshit.keelgym.model.Equipment
import `fun`.harshit.keelgym.model.ExercisePrescription
import `fun`.harshit.keelgym.model.SetRecord
import `fun`.harshit.keelgym.ui.tiles.Cap
import app.ui.AppIcons
import app.ui.Dimens
import app.ui.Sizes
import app.ui.SpacingTokens
import app.ui.UiComponents.Pill
import app.ui.UiComponents.getBodyStyle as digits
import app.ui.UiComponents.getDefaultStyles as typeScale
import app.ui.UiComponents.showIndicator as Glyph
import app.ui.pressable
import app.ui.themeTokens as palette

@Composable
internal fun SetRowBody(
    expanded: Boolean, set: SetRecord, act: SetActions,
    tag: String, ghostText: String?, repeatable: Boolean,
    carry: SetRecord?, prev: Previous?, equipment: List<Equipment>,
    spoken: String, sideName: String, done: Boolean, skipped: Boolean,
    isPr: Boolean, rx: ExercisePrescription?,
) {
    val dark = palette().dark
    val tone = 0
    // Tapping anywhere on the row toggles the set through act.onToggle, and the press label flips
    // with expanded. Merging descendants makes screen readers read spoken once instead of each
    // child Text.
    Row(
        Modifier.fillMaxWidth()
            // Row fill follows the surface tone; dark themes lift the deepest tone toward the accent.
            .background(
                when (tone) {
                    0 -> palette().surface
                    // Tone 1 is raised only in dark themes; any tone from 2 up blends raised 6.5%
                    // toward accent in dark and uses tint in light.
                    1 -> if (dark) palette().raised else palette().surface
                    else -> if (dark) lerp(palette().raised, palette().accent, 0.065f) else palette().tint
                }
            )
            .pressable(
                onClick = { act.onToggle(set.id) },
                label = if (expanded) "Close the set" else "Open the set",
                pressedScale = 0.985f,
            )
            .heightIn(min = Sizes.rowMinHeight)
            .padding(vertical = SpacingTokens.spacingXs)
            .semantics(mergeDescendants = true) { contentDescription = spoken },
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The minimum width keeps short and long tags from shifting the text column between rows;
        // the tag turns success-coloured once the set is done.
        Text(tag, Modifier.widthIn(min = Dimens.leadingColumn).padding(end = SpacingTokens.spacingXs),
            color = if (done) palette().success else palette().muted,
            maxLines = 1, style = typeScale().label.merge(digits()))
        // Weight with fill takes all space left over, so the PR mark, badge and trailing glyph
        // stay pinned to the right edge.
        Column(Modifier.weight(1f, true)) {
            // Branch order sets priority: done beats skipped, which beats ghost text, and the
            // target line is the fallback.
            if (done) {
                Text(compactSet(set),
                    style = typeScale().body.merge(digits()))
            } else if (skipped) {
                Text(
                    (sideName.takeIf { it.isNotEmpty() }?.plus(": ") ?: "") + "skipped",
                    color = palette().muted,
                    maxLines = 1, style = typeScale().body)
            } else if (ghostText != null) {
                Text(ghostText, color = palette().faint,
                    overflow = TextOverflow.Ellipsis, maxLines = 1,
                    style = typeScale().body.merge(digits()))
            } else {
                Text(
                    (sideName.takeIf { it.isNotEmpty() }?.plus(": ") ?: "") + LogText.targetLine(rx).ifBlank { "to do" },
                    color = palette().faint,
                    overflow = TextOverflow.Ellipsis, maxLines = 1,
                    style = typeScale().label)
            }
            // Parts are gathered in a fixed order and joined with " - ", for example "Left -
            // <ending name> - 2 left - pain 3/10".
            val note = buildList {
                if (sideName.isNotEmpty() && done) add(sideName)
                if (done && set.endingReason != EndingReason.UNKNOWN)
                    add(LogText.endingName(set.endingReason))
                if (done) set.reportedRir?.let {
                    val more = it.toInt()
                    // The value is truncated by toInt, so 0 shows "none left" and 1.7 shows "1
                    // left".
                    add(if (more == 0) "none left" else "$more left")
                }
                if (done) set.pain?.let { add("pain $it/10") }
                if (!done && !skipped && set.startedAt != null) add("running")
                if (!done && !skipped && ghostText != null)
                    // Ghost text reads as "same as before" when a carry set exists, else as "last
                    // time".
                    add(if (carry != null) "same as before" else "last time")
            }
            // An empty list draws no caption. A started, unfinished set uses the live colour.
            if (note.isNotEmpty()) {
                Cap(note.joinToString(" - "),
                    color = if (!done && set.startedAt != null) palette().live else palette().muted)
            }
        }
        if (isPr) PrMark()
        // A badge appears only when deviationBadge returns a non-null text for this set and
        // prescription.
        BlockText.deviationBadge(set, rx)?.let {
            Pill(it, Modifier.padding(horizontal = SpacingTokens.spacingXs), palette().warning)
        }
        when {
            // A done set shows a check, a skipped set shows nothing, a repeatable set gets a
            // quick-log button, and any other set shows the expand or collapse glyph.
            done -> Glyph(AppIcons.check, "Logged",
                Modifier.padding(horizontal = SpacingTokens.spacingXs),
                palette().success)
            skipped -> {}
            repeatable -> RoundCheck("Log the same as before, $ghostText") {
                // Defaults come from the set, the carry, the previous set and the equipment. Reps
                // are then overwritten with the carry's main reps, so this branch relies on carry
                // being non-null whenever repeatable is true.
                val input = SetEdit.defaultsFor(set, carry, prev?.set, equipment)
                act.onQuick(set, input.copy(repsText = SetEdit.mainReps(carry!!).toString()))
            }
            else -> Glyph(if (expanded) AppIcons.collapse else AppIcons.expand, null,
                Modifier.padding(horizontal = SpacingTokens.spacingXs),
                palette().faint)
        }
    }
}
