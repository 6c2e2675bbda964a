/*
 * Shows the end-of-workout sheet: a read-only review of the session, an optional recovery
 * check-in, and the button that finishes the session through the engine. The review is computed on
 * a background dispatcher. Until it arrives only the title and a shimmer show, so neither button
 * can be pressed before then. The check-in answers live in saveable state keyed on sessionId. On
 * Finish they go through CheckinBuilder, and only a valid check-in reaches engine.finish. A
 * successful finish plays haptic feedback when enabled and calls onFinished. A failure shows the
 * engine's message and enables the button again.
 */
package `fun`.harshit.keelgym.ui.spec.logging

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalView
import app.ui.ButtonVariant
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.ui.text.input.KeyboardType
import app.ui.ThemedBottomSheet
import app.ui.SpacingTokens
import app.ui.ThemeParser
import app.ui.UiComponents
import `fun`.harshit.keelgym.logic.spec.logging.CheckinBuilder
import `fun`.harshit.keelgym.logic.spec.logging.Edit
import `fun`.harshit.keelgym.logic.spec.logging.FinishReview
import `fun`.harshit.keelgym.logic.spec.logging.LogText
import `fun`.harshit.keelgym.logic.spec.logging.LoggingEngine
import `fun`.harshit.keelgym.model.Outcome
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** The finish sheet: workout review, optional recovery check-in, then finish. */
@Composable
public fun FinishSheet(
    engine: LoggingEngine,
    sessionId: String,
    libraryName: (String) -> String,
    onDismiss: () -> Unit,
    onFinished: () -> Unit,
) {
    // The host view is read here during composition because a CompositionLocal cannot be read
    // inside the click lambda, which later uses it for haptic feedback.
    val haptic = LocalView.current
    // Built in the background; a failed build leaves the review null.
    val review by produceState<FinishReview?>(null, sessionId) {
        // produceState is keyed on sessionId, so a new session restarts the work and cancels the
        // old coroutine. Dispatchers.Default keeps the review computation off the main thread.
        value = withContext(Dispatchers.Default) {
            // runCatching turns any exception from review into null, so the shimmer stays up
            // instead of the sheet crashing.
            runCatching { engine.review(sessionId, libraryName) }.getOrNull()
        }
    }
    // -1 means "not reported".
    var pain by rememberSaveable(sessionId) { mutableIntStateOf(-1) }
    // Fatigue uses the same -1 sentinel as pain. Both become null before CheckinBuilder sees them.
    var fatigue by rememberSaveable(sessionId) { mutableIntStateOf(-1) }
    // Sleep and the note stay raw strings, and an empty one is passed to CheckinBuilder as it is.
    var sleep by rememberSaveable(sessionId) { mutableStateOf("") }
    var next by rememberSaveable(sessionId) { mutableStateOf("") }
    // Plain remember, unlike the check-in fields above. The error and the in-progress flag reset
    // when the activity is recreated, while the entered answers survive.
    var error by remember { mutableStateOf<String?>(null) }
    // Set while finish is in progress. It both disables the Finish button and is checked again
    // inside its click handler.
    var saving by remember { mutableStateOf(false) }

    // The same onDismiss goes to the sheet and to the Keep logging button.
    ThemedBottomSheet(onDismiss) {
        // The sheet bounds the column's height. The content scrolls once it is taller than the
        // sheet.
        Column(
            modifier = Modifier.verticalScroll(rememberScrollState()).fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(SpacingTokens.spacingMd),
        ) {
            // The title shows in both states, before and after the review loads.
            Text("Finish workout", style = ThemeParser.currentTheme.typography.title)
            // Local copies of the delegated states allow smart casts. Delegated properties cannot
            // be smart cast.
            val r = review
            // Everything below the title, both buttons included, sits in the else branch, so
            // nothing can be finished before the review exists.
            if (r == null) {
                // Four shimmer rows stand in for the tiles while the review loads.
                UiComponents.ShimmerList(Modifier.fillMaxWidth(), rows = 4)
            } else {
                // The four summary tiles. The working-set tile reads logged of total, for example
                // "7 of 9".
                UiComponents.WeeklyTiles(
                    listOf(
                        "Time" to durationText(r.durationMs),
                        "Working sets" to "${r.workingLogged} of ${r.workingTotal}",
                        "Warm-ups" to r.warmups.toString(),
                        "Not logged" to r.omitted.toString(),
                    ),
                    Modifier.padding(top = SpacingTokens.spacingLg),
                    2,
                )
                // Singular wording for exactly one set, plural for anything else.
                if (r.omitted > 0) {
                    // For example, 3 omitted sets reads "3 planned sets were not logged. They stay
                    // unlogged; finishing does not mark them as done."
                    Text(
                        "${r.omitted} planned " + (if (r.omitted == 1) "set was" else "sets were") +
                            " not logged. They stay unlogged; finishing does not mark them as done.",
                        color = ThemeParser.currentTheme.warning,
                        style = ThemeParser.currentTheme.typography.caption,
                    )
                }
                // Uses the muted colour rather than the warning colour, which sets deliberate
                // skips apart from omitted sets.
                if (r.skipped > 0) {
                    Text(
                        "${r.skipped} " + (if (r.skipped == 1) "set was" else "sets were") + " skipped on purpose.",
                        color = ThemeParser.currentTheme.muted,
                        style = ThemeParser.currentTheme.typography.caption,
                    )
                }
                // Each incomplete pair is printed through its string form, followed by a fixed
                // sentence.
                for (pair in r.incompletePairs) {
                    Text(
                        "$pair. It stays incomplete.",
                        color = ThemeParser.currentTheme.warning,
                        style = ThemeParser.currentTheme.typography.caption,
                    )
                }
                // Only the non-zero counts are joined. For example, 2 above and 0 below gives "2
                // above the rep target. Every set is saved exactly as you entered it."
                if (r.aboveTarget + r.belowTarget > 0) {
                    val above = r.aboveTarget.takeIf { it > 0 }?.let { "$it above the rep target" }
                    val below = r.belowTarget.takeIf { it > 0 }?.let { "$it below the rep target" }
                    Text(
                        listOfNotNull(above, below).joinToString(", ") +
                            ". Every set is saved exactly as you entered it.",
                        color = ThemeParser.currentTheme.muted,
                        style = ThemeParser.currentTheme.typography.caption,
                    )
                }
                // One block per exercise: the name with a logged/planned count, then its summary
                // lines in muted caption text.
                UiComponents.expandableSection("What you did") {
                    for (exercise in r.exercises) {
                        Column(Modifier.padding(bottom = SpacingTokens.spacingMd)) {
                            Row {
                                Text(
                                    exercise.name,
                                    Modifier.weight(1f),
                                    style = ThemeParser.currentTheme.typography.body,
                                )
                                // The colour depends only on omitted, not on logged equalling
                                // planned. With 0 omitted, "4/4" shows in the success colour, and
                                // any omission turns it muted.
                                Text(
                                    "${exercise.logged}/${exercise.planned}",
                                    color = if (exercise.omitted == 0) {
                                        ThemeParser.currentTheme.success
                                    } else {
                                        ThemeParser.currentTheme.muted
                                    },
                                    style = ThemeParser.currentTheme.typography.body
                                        .merge(UiComponents.getBodyStyle()),
                                )
                            }
                            for (line in exercise.lines) {
                                Text(
                                    line,
                                    color = ThemeParser.currentTheme.muted,
                                    style = ThemeParser.currentTheme.typography.caption,
                                )
                            }
                        }
                    }
                }
                // The whole "What we do not know" section is left out when there are no warnings.
                if (!r.warnings.isEmpty()) {
                    UiComponents.expandableSection("What we do not know") {
                        for (warning in r.warnings) {
                            Text(
                                warning,
                                Modifier.padding(bottom = SpacingTokens.spacingLg),
                                color = ThemeParser.currentTheme.muted,
                                style = ThemeParser.currentTheme.typography.caption,
                            )
                        }
                    }
                }
                // The check-in section holds pain, fatigue and sleep. The note for next time sits
                // in the Next session section below.
                UiComponents.expandableSection(
                    "How did it go?",
                    subtitle = "All optional. Leave anything you did not notice as not reported.",
                ) {
                    FieldLabel("Pain or discomfort overall")
                    UiComponents.ChipRow {
                        // This chip is selected whenever pain is negative, and tapping it stores
                        // -1 again.
                        UiComponents.drawChip("Not reported", pain < 0, { pain = -1 })
                        // Eleven chips, 0 through 10, plus "Not reported". For pain, level 0 is
                        // labelled "None", while fatigue shows a plain 0.
                        for (level in 0..10) {
                            UiComponents.drawChip(
                                if (level == 0) "None" else level.toString(),
                                pain == level,
                                { pain = level },
                            )
                        }
                    }
                    FieldLabel("Fatigue after the workout")
                    UiComponents.ChipRow {
                        // Fatigue follows the same pattern as pain, with 0 shown as a plain
                        // number.
                        UiComponents.drawChip("Not reported", fatigue < 0, { fatigue = -1 })
                        for (level in 0..10) {
                            UiComponents.drawChip(level.toString(), fatigue == level, { fatigue = level })
                        }
                    }
                    // Raw text is kept as typed. The decimal keyboard does not stop other
                    // characters, so parsing and range checks are left to CheckinBuilder.
                    UiComponents.LabeledCard(
                        secondaryText = sleep,
                        onValueChange = { sleep = it },
                        modifier = Modifier.fillMaxWidth().padding(top = SpacingTokens.spacingMd),
                        label = "Last night's sleep, hours (optional)",
                        singleLine = true,
                        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal, autoCorrectEnabled = false),
                    )
                }
                UiComponents.expandableSection("Next session") {
                    val upcoming = r.next
                    // A null next means there is no upcoming workout, and the text points to
                    // Setup.
                    if (upcoming == null) {
                        Text(
                            "No next workout yet. Load a program in Setup.",
                            color = ThemeParser.currentTheme.muted,
                            style = ThemeParser.currentTheme.typography.caption,
                        )
                    } else {
                        Text(
                            "Next up: ${upcoming.next.plan.label}",
                            style = ThemeParser.currentTheme.typography.body,
                        )
                        // The short names of every planned exercise in the next workout, joined
                        // with commas.
                        val names = upcoming.next.plan.prescriptions.joinToString(", ") { LogText.shortName(it.name) }
                        // The sentence about flexible rest days is appended only when
                        // restStepsBefore is positive. With blank names and no rest steps, the
                        // line is empty.
                        Text(
                            (if (names.isBlank()) "" else names) +
                                (if (upcoming.next.restStepsBefore > 0) {
                                    ". Rest days in between are flexible; add more if you need them."
                                } else {
                                    ""
                                }),
                            color = ThemeParser.currentTheme.muted,
                            style = ThemeParser.currentTheme.typography.caption,
                        )
                    }
                    // The note is passed unchanged to CheckinBuilder as its fourth argument, after
                    // sleep.
                    UiComponents.LabeledCard(
                        secondaryText = next,
                        onValueChange = { next = it },
                        modifier = Modifier.fillMaxWidth().padding(top = SpacingTokens.spacingMd),
                        label = "Note for next time (optional)",
                        minLines = 2,
                    )
                }
                // Errors from CheckinBuilder and from engine.finish both end up here, just above
                // the Finish button.
                val message = error
                if (message != null) {
                    Text(
                        message,
                        color = ThemeParser.currentTheme.error,
                        style = ThemeParser.currentTheme.typography.body,
                    )
                }
                UiComponents.ActionButton(
                    "Finish workout",
                    onClick = {
                        if (!saving) {
                            // Pain and fatigue go in as null when not reported, and the chips keep
                            // them within 0 to 10. An Err result leaves saving false, so the user
                            // can correct the input and press Finish again.
                            when (
                                val edit = CheckinBuilder.build(
                                    if (pain < 0) null else pain,
                                    if (fatigue < 0) null else fatigue,
                                    sleep,
                                    next,
                                )
                            ) {
                                is Edit.Err -> error = edit.message
                                is Edit.Ok -> {
                                    // Set before finish is called. It is cleared only on failure,
                                    // so a successful finish keeps the button disabled until the
                                    // sheet is gone. A failed one lets the user retry.
                                    saving = true
                                    // Clears any earlier message before the attempt, so only the
                                    // latest error is shown.
                                    error = null
                                    // Runs on the calling thread, not in a coroutine. The result
                                    // is handled right here in the click handler.
                                    when (val outcome = engine.finish(sessionId, edit.value)) {
                                        is Outcome.Ok -> {
                                            // If reading the haptics setting throws, feedback
                                            // still plays, because the fallback is true.
                                            if (runCatching { ThemeParser.currentTheme.settings.hapticsEnabled }
                                                    .getOrDefault(true)
                                            ) {
                                                // Uses the view captured from LocalView during
                                                // composition.
                                                haptic.performHapticFeedback(4)
                                            }
                                            // Reached only after a successful finish. A failure
                                            // keeps the sheet open with the error shown above the
                                            // buttons.
                                            onFinished()
                                        }
                                        is Outcome.Fail -> {
                                            error = outcome.error.message
                                            saving = false
                                        }
                                    }
                                }
                            }
                        }
                    },
                    modifier = Modifier.fillMaxWidth().padding(top = SpacingTokens.spacingXl),
                    enabled = !saving,
                )
                // Keep logging only calls onDismiss. engine.finish is not called and no check-in
                // is saved.
                UiComponents.ActionButton(
                    "Keep logging",
                    onDismiss,
                    Modifier.fillMaxWidth(),
                    ButtonVariant.Ghost,
                )
            }
        }
    }
}

/**
 * Formats the review's duration for the Time tile.
 */
private fun durationText(ms: Long): String {
    // Whole minutes, with leftover seconds dropped and a negative duration shown as 0. For
    // example, 5,400,000 ms is 90 minutes, giving "1 h 30 min", and 59,999 ms gives "0 min".
    val minutes = (ms / 60000).coerceAtLeast(0)
    // From 60 minutes up, the text shows hours and the remaining minutes. For example, 60 minutes
    // gives "1 h 0 min" and 125 gives "2 h 5 min".
    return if (minutes >= 60) {
        "${minutes / 60} h ${minutes % 60} min"
    } else {
        "$minutes min"
    }
}
