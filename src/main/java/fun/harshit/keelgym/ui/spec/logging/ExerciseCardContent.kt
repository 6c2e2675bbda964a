/*
 * Draws the column content of an exercise card from one ExerciseBlock: a header row, then, unless
 * `collapsed`, the previous-session line, notes, warm-up rows, slot rows and the add-set chips.
 * Tapping the header of a finished block only flips the shared `open` state. What is drawn depends
 * on the `collapsed` value given at construction, so the fold takes effect once the caller builds
 * the content again with the new value. Each set row gets `act` and `equipment` unchanged, and a
 * row is expanded when its id equals `expandedId`.
 */
package `fun`.harshit.keelgym.ui.spec.logging

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextOverflow
import app.ui.AppIcons
import app.ui.Spacing
import app.ui.SpacingTokens.spacingMd
import app.ui.SpacingTokens.spacingXl
import app.ui.ThemeColors.primaryColors
import app.ui.UiComponents.ChipRow
import app.ui.UiComponents.DivisionLine
import app.ui.UiComponents.StatusDot
import app.ui.UiComponents.applyInteractive
import app.ui.UiComponents.getDefaultStyles
import app.ui.UiComponents.showIndicator
import app.ui.themeTokens
import `fun`.harshit.keelgym.logic.spec.logging.BlockText
import `fun`.harshit.keelgym.logic.spec.logging.ExerciseBlock
import `fun`.harshit.keelgym.model.Equipment
import `fun`.harshit.keelgym.model.SetStatus
import `fun`.harshit.keelgym.model.Side
import `fun`.harshit.keelgym.ui.tiles.Cap

// Content of an exercise card: a header row with name, target and progress and, while expanded, the notes and set rows.
internal class ExerciseCardContent(
    private val collapsed: Boolean,
    private val block: ExerciseBlock,
    private val expandedId: String?,
    private val act: SetActions,
    private val equipment: List<Equipment>,
    private val open: MutableState<Boolean>,
    private val scores: List<Int>,
    private val upNext: Boolean,
    private val onAddSet: (exerciseId: String, warmup: Boolean) -> Unit,
) : @Composable (ColumnScope) -> Unit {
    @Composable
    override fun invoke(scope: ColumnScope) {
        Row(
            // Only a finished block can be folded and unfolded by tapping its header.
            modifier = Modifier.fillMaxWidth().let { base ->
                if (block.isDone) applyInteractive(
                    base,
                    onClick = { open.value = !open.value },
                    shape = primaryColors,
                    description = if (collapsed) "Show the sets" else "Hide the sets",
                ) else base
            },
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(spacingMd),
        ) {
            // Weight 1 gives the name and caption column all the width left after the form score
            // and progress items, so a long name is cut with an ellipsis rather than pushing them
            // out.
            Column(
                modifier = Modifier.weight(1f, fill = true),
            ) {
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(spacingXl),
                ) {
                    // The dot shows only while the block is marked up next and not yet finished.
                    if (upNext && !block.isDone) {
                        StatusDot(
                            themeTokens().accent,
                            modifier = Modifier
                                .semantics {
                                    contentDescription = "Up next"
                                },
                        )
                    }
                    Text(
                        text = block.name,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = getDefaultStyles().title,
                    )
                }
                // The folded caption flattens every slot's sets, keeps the COMPLETED ones, takes
                // the last five in slot order and joins them with " - ". With seven completed sets
                // it shows the 3rd to 7th. Warm-ups are not in `slots`, so they never appear here.
                // With no completed sets the join is empty and "done" is shown.
                if (collapsed) {
                    Cap(
                        (block.slots.flatMap { slot ->
                            slot.sets
                        }.filter { record ->
                            record.status == SetStatus.COMPLETED
                        }.takeLast(5).joinToString(" - ") { record ->
                            compactSet(record)
                        }).ifBlank { "done" },
                    )
                } else {
                    // A blank short target, from a missing or empty prescription, falls back to
                    // "No target set".
                    Cap(
                        targetShort(
                            block.prescription,
                        ).ifBlank { "No target set" },
                    )
                }
            }
            if (!scores.isEmpty()) {
                // The mean is truncated, not rounded. Scores 80 and 91 average 85.5, giving 85 and
                // the good colour, while an 84.9 mean gives 84 and the warning colour. Below 65
                // the colour is bad.
                val v = scores.average().toInt()
                Text(
                    text = "Form $v",
                    style = getDefaultStyles().label,
                    color = when {
                        v >= 85 -> themeTokens().good
                        v >= 65 -> themeTokens().warning
                        else -> themeTokens().bad
                    },
                    maxLines = 1,
                )
            }
            // A finished block shows the done icon in place of the logged/total counter.
            if (block.isDone) {
                showIndicator(
                    imageVector = AppIcons.done,
                    contentDescription = "All sets logged",
                    tint = themeTokens().good,
                )
            } else {
                // Shows working sets logged over total working sets, for example "2/4".
                Text(
                    text = block.loggedWorking.toString() + "/" + block.totalWorking,
                    style = getDefaultStyles().title.merge(getDefaultStyles().body),
                    color = themeTokens().muted,
                    maxLines = 1,
                )
            }
        }
        if (!collapsed) {
            // Each set in the slots is looked up by id in `block.previous`, and sets with no
            // earlier entry are dropped, so order follows the slots. The list is remembered per
            // `block` and is rebuilt only when a different block value arrives.
            val previousRows = remember(block) {
                block.slots.flatMap { slot ->
                    slot.sets
                }.mapNotNull { record ->
                    block.previous[record.id]
                }
            }
            if (previousRows.isNotEmpty()) {
                // The date comes from the first matching entry only, while the joined text covers
                // every matching entry.
                val last = previousRows.first()
                Cap(
                    "Last, " + BlockText.dateLabel(last.sessionStartedAt) + ": " + previousRows.joinToString(" - ") { previous ->
                        compactSet(previous.set)
                    },
                    modifier = Modifier.padding(top = Spacing.tiny),
                )
            }
            // The note is shown only when `lastTimeNote` returns a value. With null, nothing is
            // drawn.
            val lastTime = BlockText.lastTimeNote(
                block,
            )
            if (lastTime != null) {
                Cap(
                    lastTime,
                    modifier = Modifier.padding(top = Spacing.tiny),
                    color = themeTokens().warning,
                    maxLines = 2,
                )
            }
            // Notes that are null, empty or only whitespace are skipped.
            if (block.prescription != null && block.prescription.notes?.isNotBlank() == true) {
                Cap(
                    block.prescription.notes,
                    modifier = Modifier.padding(top = Spacing.tiny),
                    maxLines = 3,
                )
            }
            DivisionLine(
                modifier = Modifier.padding(top = spacingXl),
                opacity = 1f,
            )
            // Warm-ups come before the working slots and are passed no slot.
            for (set in block.warmups) {
                SetRow(
                    block,
                    null,
                    set,
                    expandedId == set.id,
                    act,
                    equipment,
                )
            }
            for (slot in block.slots) {
                // A paired slot holds one set per side and gets its own heading.
                if (slot.isPair) {
                    Cap(
                        "Set " + slot.ordinal + ": left and right, one side at a time",
                        modifier = Modifier.padding(top = spacingXl),
                    )
                    // The warning applies only when exactly one set in the pair is completed. The
                    // first set that is not completed is taken as the remaining side, and it must
                    // be INCOMPLETE to warn. LEFT reads as "left" and any other side as "right".
                    if (slot.sets.count { record ->
                            record.status == SetStatus.COMPLETED
                        } == 1) {
                        val remaining = slot.sets.find { record ->
                            record.status != SetStatus.COMPLETED
                        }
                        if (remaining != null && remaining.status == SetStatus.INCOMPLETE) {
                            Cap(
                                "The " + (if (remaining.side == Side.LEFT) "left" else "right") + " side is still to do. It is never copied from the other side.",
                                color = themeTokens().warning,
                                maxLines = 3,
                            )
                        }
                    }
                }
                for (set in slot.sets) {
                    SetRow(
                        block,
                        slot,
                        set,
                        expandedId == set.id,
                        act,
                        equipment,
                    )
                }
            }
            // A new chip builder is made on each recomposition and invoked with the ChipRow's
            // receiver as its RowScope, so the chips lay out inside that row.
            ChipRow(
                modifier = Modifier.padding(top = spacingXl),
                content = {
                    ExerciseCardAddSetButtons(
                        onAddSet = onAddSet,
                        block = block,
                    )(this)
                },
            )
        }
    }
}
