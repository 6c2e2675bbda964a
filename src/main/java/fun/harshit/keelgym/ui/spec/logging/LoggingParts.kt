/*
 * Holds the Compose building blocks of the logging screen: exercise cards, set rows with a quick
 * logging panel, the rest tile, a ticking seconds clock, the record mark, a round check button and
 * small text helpers. A SetActions object is passed down from the card to each row and panel, and
 * every user action goes out through it. The data shown comes from the ExerciseBlock and
 * SessionView. RestTile and LiveSeconds tick once a second through produceState loops, which stop
 * when they leave composition. Text for sets, targets and rest comes from LogText and BlockText.
 */
package `fun`.harshit.keelgym.ui.spec.logging

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.LiveRegionMode
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.liveRegion
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import app.ui.AppIcons
import app.ui.ButtonVariant
import app.ui.Sizes
import app.ui.SpacingTokens
import app.ui.UiComponents
import app.ui.pressable
import app.ui.themeTokens
import `fun`.harshit.keelgym.Settings
import `fun`.harshit.keelgym.data.Repo
import `fun`.harshit.keelgym.logic.spec.logging.BlockText
import `fun`.harshit.keelgym.logic.spec.logging.ExerciseBlock
import `fun`.harshit.keelgym.logic.spec.logging.LogText
import `fun`.harshit.keelgym.logic.spec.logging.SessionView
import `fun`.harshit.keelgym.logic.spec.logging.SetEdit
import `fun`.harshit.keelgym.logic.spec.logging.SetSlot
import `fun`.harshit.keelgym.model.Equipment
import `fun`.harshit.keelgym.model.ExercisePrescription
import `fun`.harshit.keelgym.model.SetKind
import `fun`.harshit.keelgym.model.SetRecord
import `fun`.harshit.keelgym.model.SetStatus
import `fun`.harshit.keelgym.model.Side
import `fun`.harshit.keelgym.service.RestTimer
import kotlinx.coroutines.delay

/** One exercise of the session as a card; a finished one starts folded. */
@Composable
internal fun ExerciseCard(
    block: ExerciseBlock,
    equipment: List<Equipment>,
    expandedId: String?,
    act: SetActions,
    onAddSet: (exerciseId: String, warmup: Boolean) -> Unit,
    upNext: Boolean,
    modifier: Modifier = Modifier,
) {
    // Whether the user has unfolded a finished card, saved per exercise id so it survives
    // recreation. An unfinished card is never collapsed, whatever this holds.
    val open = rememberSaveable(block.exerciseId) { mutableStateOf(false) }
    val collapsed = block.isDone && !open.value
    // Form scores of this block's recorded sets; low-confidence ones are left out.
    val ids = (block.warmups + block.slots.flatMap { it.sets }).map { it.id }.toSet()
    // Repo.barSessions is filtered on each recomposition. An entry counts only if its setId
    // belongs to this block, warm-ups included, and it has a form with a score.
    val scores = Repo.barSessions.filter { it.setId in ids }
        .mapNotNull { it.form?.takeIf { f -> !f.lowConfidence }?.score }
    UiComponents.ContentBox(modifier.padding(bottom = SpacingTokens.spacingMd)) {
        // ExerciseCardContent is built from the card's data and then invoked with the ContentBox
        // receiver as its scope.
        ExerciseCardContent(collapsed, block, expandedId, act, equipment, open, scores, upNext, onAddSet)(this)
    }
}

/** One set of a card: its row, and while [expanded] its quick panel, details and actions. */
@Composable
internal fun SetRow(
    block: ExerciseBlock,
    slot: SetSlot?,
    set: SetRecord,
    expanded: Boolean,
    act: SetActions,
    equipment: List<Equipment>,
    modifier: Modifier = Modifier,
) {
    val done = set.status == SetStatus.COMPLETED
    val skipped = set.status == SetStatus.SKIPPED
    val warm = set.setType == SetKind.WARMUP
    // Remembered per block and set id, so it is recomputed when the block object changes.
    val carry = remember(block, set.id) { BlockText.carryOverSource(block, slot, set) }
    // Last time's record for this set id, if there is one.
    val prev = block.previous[set.id]
    // A set in a slot gets its label from that slot. A set with no slot is labelled by its
    // position in the block.
    val tag = slot?.let { BlockText.setLabel(it, set) } ?: BlockText.positionLabel(block, set)
    // Only paired slots get a side name. A paired set whose side is neither LEFT nor RIGHT gets an
    // empty name, which ifEmpty turns into null so the spoken line drops it.
    val sideName = if (slot?.isPair == true) {
        when (set.side) {
            Side.LEFT -> "Left"
            Side.RIGHT -> "Right"
            else -> ""
        }
    } else {
        ""
    }
    // What was done before stands in while the set is still open: this session's earlier set
    // first, else last time's.
    val ghostText = if (done || skipped) null else (carry ?: prev?.set)?.let { compactSet(it) }
    // Repeat is offered only for an open set that has an earlier set in this session. Last time's
    // record alone does not enable it.
    val repeatable = !done && !skipped && carry != null
    // The spoken description joins the label, the side and the state with commas. An open set with
    // no ghost text ends in "to do".
    val spoken = listOfNotNull(
        tag,
        sideName.ifEmpty { null },
        when {
            done -> compactSet(set)
            skipped -> "skipped"
            else -> ghostText ?: "to do"
        },
    ).joinToString(", ")
    Column(modifier.fillMaxWidth()) {
        SetRowBody(
            expanded, set, act, tag, ghostText, repeatable, carry, prev, equipment,
            spoken, sideName, done, skipped, set.id in act.prIds, block.prescription,
        )
        // The extra details and actions are composed below the row body only while the row is
        // expanded.
        if (expanded) {
            SetRow(block, slot, set, skipped, carry, prev, equipment, act, done || skipped, warm)
        }
    }
}

/** Weight and reps steppers and a log button for a set that is still open. */
@Composable
internal fun QuickPanel(
    block: ExerciseBlock,
    slot: SetSlot?,
    set: SetRecord,
    carry: SetRecord?,
    lastTime: SetRecord?,
    equipment: List<Equipment>,
    act: SetActions,
) {
    // Defaults are computed once per set id from the set, the carried-over set, last time's set
    // and the equipment. The steppers start from them.
    val defaults = remember(set.id) { SetEdit.defaultsFor(set, carry, lastTime, equipment) }
    // Saved per set id, so weight and reps typed but not yet logged survive recreation.
    var weight by rememberSaveable(set.id) { mutableStateOf(defaults.load.weightText) }
    var reps by rememberSaveable(set.id) { mutableStateOf(defaults.repsText) }
    // Last time's main load and reps are shown as ghost values, not as the starting text.
    val ghostWeight = lastTime?.let { SetEdit.mainLoadOf(it)?.value }
    // One above the other: side by side, a phone's width left the fields between − and + too narrow for 102.5.
    Column(verticalArrangement = Arrangement.spacedBy(SpacingTokens.spacingMd)) {
        StepperField(weight, { weight = it }, "Weight", 2.5, Modifier.fillMaxWidth(), ghost = ghostWeight, unit = "kg")
        StepperField(
            reps, { reps = it }, "Reps", 1.0, Modifier.fillMaxWidth(), decimal = false,
            ghost = lastTime?.let { SetEdit.mainReps(it)?.toDouble() },
        )
    }
    Row(horizontalArrangement = Arrangement.spacedBy(SpacingTokens.spacingMd)) {
        // Logging sends the defaults with only the weight text and reps replaced by the current
        // stepper values.
        UiComponents.ActionButton(
            "Log set",
            { act.onQuick(set, defaults.copy(load = defaults.load.copy(weightText = weight), repsText = reps)) },
            Modifier.weight(1f),
        )
        // The Plates button appears only when the weight parses, and a comma decimal is accepted,
        // so "102,5" becomes 102.5.
        weight.replace(',', '.').toDoubleOrNull()?.let { kg ->
            UiComponents.ActionButton("Plates", { act.onPlates(kg) }, variant = ButtonVariant.Ghost)
        }
        // The timer button is offered only until the set has a start time.
        if (set.startedAt == null) {
            UiComponents.showPanel({ act.onTimer(set.id) }, "Start set timer", icon = AppIcons.start)
        }
    }
}

/** Rest since the last logged set, and the rest timer's start and skip. */
@Composable
internal fun RestTile(view: SessionView, rx: ExercisePrescription?, modifier: Modifier = Modifier) {
    val context = LocalContext.current
    // A clock refreshed once a second while the tile is shown. The first refresh comes one second
    // after composition.
    val now by produceState(System.currentTimeMillis()) {
        while (true) {
            delay(1000L)
            value = System.currentTimeMillis()
        }
    }
    // RestTimer.endAt is read on each tick, and an end time not after now means no rest is
    // running.
    val running = RestTimer.endAt > now
    // Whole seconds since the last completed set, or null before any set has been completed.
    val since = view.lastCompletedAt?.let { (now - it) / 1000L }
    Row(
        modifier.fillMaxWidth().padding(vertical = SpacingTokens.spacingSm),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(SpacingTokens.spacingMd),
    ) {
        if (running) {
            // Remaining rest in whole seconds, so an end time 45,500 ms ahead shows 45 seconds.
            Text(
                "Rest left ${LogText.clock((RestTimer.endAt - now) / 1000L)}",
                Modifier.weight(1f),
                color = themeTokens().accent,
                style = UiComponents.getDefaultStyles().body.merge(UiComponents.getBodyStyle()),
            )
            UiComponents.ActionButton("+30 s", { RestTimer.add(context, 30) }, variant = ButtonVariant.Ghost)
            UiComponents.ActionButton("Skip", { RestTimer.stop(context) }, variant = ButtonVariant.Ghost)
        } else {
            // With no timer running, the line shows only when restVisible allows it for the
            // elapsed seconds. It turns the good colour once restReady holds for those seconds and
            // the prescription.
            Text(
                if (since != null && BlockText.restVisible(since)) BlockText.restLine(since, rx) else "",
                Modifier.weight(1f),
                color = if (since != null && BlockText.restReady(since, rx)) themeTokens().good else themeTokens().muted,
                style = UiComponents.getDefaultStyles().body.merge(UiComponents.getBodyStyle()),
            )
            // Starts a rest of Settings.restDefault, and the tile sees the new end time on its
            // next tick.
            UiComponents.ActionButton("Start rest", { RestTimer.start(context, Settings.restDefault) }, variant = ButtonVariant.Tonal)
        }
    }
}

/** Seconds since [startedAt] as a clock, ticking once a second. */
@Composable
fun LiveSeconds(startedAt: Long, modifier: Modifier = Modifier, style: TextStyle, color: Color) {
    // Keyed on startedAt, so a new start time restarts the loop. The value updates before the
    // first delay, so the clock is correct at once.
    val now by produceState(System.currentTimeMillis(), startedAt) {
        while (true) {
            value = System.currentTimeMillis()
            delay(1000L)
        }
    }
    // A negative elapsed time shows as zero. For example, 65,000 ms elapsed is 65 seconds.
    Text(
        LogText.clock(((now - startedAt) / 1000L).coerceAtLeast(0L)),
        modifier,
        color = color,
        maxLines = 1,
        style = style.merge(UiComponents.getBodyStyle()),
    )
}

/** The new-record mark; screen readers announce it when it appears. */
@Composable
internal fun PrMark() {
    UiComponents.Pill(
        "PR",
        Modifier
            .padding(horizontal = SpacingTokens.spacingXs)
            .semantics {
                contentDescription = "New record"
                // A polite live region lets screen readers announce the mark without interrupting
                // current speech.
                liveRegion = LiveRegionMode.Polite
            },
        themeTokens().good,
    )
}

/** A round check button; [label] is what it is read as. */
@Composable
internal fun RoundCheck(label: String, onClick: () -> Unit) {
    // The outer box gives the full minimum touch target, while the tinted circle inside is only
    // icon-sized.
    Box(
        Modifier
            .size(Sizes.minTouchTarget)
            .pressable(onClick, shape = CircleShape, label = label)
            .semantics { contentDescription = label },
        contentAlignment = Alignment.Center,
    ) {
        Box(
            Modifier.size(Sizes.icon).clip(CircleShape).background(themeTokens().accent.copy(alpha = 0.16f)),
            contentAlignment = Alignment.Center,
        ) {
            // The icon has no description of its own, because the outer box's label covers it.
            UiComponents.showIndicator(AppIcons.check, null, tint = themeTokens().accent)
        }
    }
}

/** A set in one short line, such as "60 kg x 8". */
internal fun compactSet(set: SetRecord): String = LogText.summary(set)

/** The prescription's target in one short line; empty without one. */
internal fun targetShort(p: ExercisePrescription?): String = if (p == null) "" else LogText.targetLine(p)

/** A small muted label above a group of fields. */
@Composable
internal fun FieldLabel(text: String) {
    // The top padding separates each label from the group of fields above it.
    Text(
        text,
        Modifier.padding(top = SpacingTokens.spacingMd),
        color = themeTokens().muted,
        style = UiComponents.getDefaultStyles().label,
    )
}
