/*
 * Shows the three-rotation training review once analytics data has loaded, and a loading state
 * until then. The screen runs ThreeRotationReview on the loaded data. It then hands the
 * ReviewResult to buildReviewContent, which adds lazy-list items in a fixed order: the suggestion,
 * the uncertainties, the rotations, the per-exercise cards and the missing inputs. When the result
 * is not ready, it shows only a progress card and notes. ExerciseReviewCard turns each exercise's
 * per-rotation stats into caption lines and a trend pill.
 */
package `fun`.harshit.keelgym.ui.spec.analytics

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import `fun`.harshit.keelgym.logic.spec.analytics.Direction
import `fun`.harshit.keelgym.logic.spec.analytics.ExerciseReview
import `fun`.harshit.keelgym.logic.spec.analytics.Labels
import `fun`.harshit.keelgym.logic.spec.analytics.ReviewKind
import `fun`.harshit.keelgym.logic.spec.analytics.ReviewResult
import `fun`.harshit.keelgym.logic.spec.analytics.ThreeRotationReview
import `fun`.harshit.keelgym.ui.Hint
import app.ui.UiComponents.ScreenHeader as BackHeader
import app.ui.UiComponents.ContentBox
import app.ui.UiComponents.InfoCard
import app.ui.SpacingTokens
import app.ui.ThemeParser
import app.ui.UiComponents.expandableSection
import app.ui.UiComponents.showSettingRow

/**
 * Reviews the last completed rotations and shows at most one suggestion
 * from [ThreeRotationReview].
 */
@Composable
fun ReviewScreen(onBack: (() -> Unit)? = null, showBack: Boolean = true) {
    // A null value means the data is still loading, so the header and a loading indicator are
    // shown instead of the review.
    val data = rememberAnalyticsData().value
    if (data == null) {
        Column(Modifier.fillMaxSize()) {
            if (showBack) BackHeader("Review", onBack = onBack)
            AnalyticsLoading()
        }
        // Returning here keeps the review from ever being computed on null data.
        return
    }
    // Recomputed only when the loaded data changes.
    val result = remember(data) { ThreeRotationReview.review(data) }

    AnalyticsPage(
        title = "Three-rotation review",
        onBack = onBack,
        showBack = showBack
    ) {
        // The page content is built as lazy-list items, so each card below becomes its own item.
        buildReviewContent(result)
    }
}

/**
 * Adds the items of a [ReviewResult] to the page's [LazyListScope].
 */
private fun LazyListScope.buildReviewContent(result: ReviewResult) {
    // With too few rotations, only the progress count is shown, for example "2 of 3 completed
    // rotations", followed by any uncertainties as plain notes.
    if (!result.ready) {
        item {
            InfoCard(
                "",
                subtitle = "Not enough rotations yet",
                primaryAction = "${result.rotationsAvailable} of ${result.rotationsRequired} completed rotations are logged. The review starts after ${result.rotationsRequired}."
            )
        }
        result.uncertainties.forEach { item { AnalyticsNote(it) } }
        // Stops here so the suggestion, rotation rows and exercise cards are never shown for a
        // result that is not ready.
        return
    }

    // A null suggestion adds no card. A NO_CHANGE kind is labelled "Suggestion" and any other kind
    // "One change to consider".
    result.suggestion?.let { suggestion ->
        item {
            ContentBox {
                Text(
                    if (suggestion.kind == ReviewKind.NO_CHANGE) "Suggestion" else "One change to consider",
                    color = ThemeParser.currentTheme().muted,
                    style = ThemeParser.currentTheme().typography.label
                )
                Text(
                    suggestion.headline,
                    modifier = Modifier.padding(top = SpacingTokens.spacingMd),
                    style = ThemeParser.currentTheme().typography.title
                )
                Text(
                    suggestion.reason,
                    modifier = Modifier.padding(top = SpacingTokens.spacingMd),
                    style = ThemeParser.currentTheme().typography.body
                )
                // Each evidence string becomes its own dash-prefixed caption under the reason.
                suggestion.evidence.forEach { line ->
                    Text(
                        "- $line",
                        modifier = Modifier.padding(top = SpacingTokens.spacingMd),
                        color = ThemeParser.currentTheme().muted,
                        style = ThemeParser.currentTheme().typography.caption
                    )
                }
                Hint(
                    "A suggestion, not an order. Change one thing at a time, then judge it over the next rotations.",
                    modifier = Modifier.padding(top = SpacingTokens.spacingXs)
                )
            }
        }
    }

    // When the review is ready, all uncertainties are grouped in one box and styled as errors,
    // unlike the plain notes in the not-ready branch.
    if (result.uncertainties.isNotEmpty()) {
        item {
            ContentBox {
                Text("What is uncertain", style = ThemeParser.currentTheme().typography.title)
                result.uncertainties.forEach { u ->
                    AnalyticsNote(u, modifier = Modifier.padding(top = SpacingTokens.spacingXs), isError = true)
                }
            }
        }
    }

    // The rotations the review looked at.
    item {
        expandableSection(
            title = "Rotations reviewed",
            subtitle = "The last ${result.rotations.size} completed rotations."
        ) {}
    }
    // The item key is built from the rotation number, and lazy-list keys must be unique, so each
    // rotation number may appear only once in the result.
    result.rotations.forEach { r ->
        item(key = "rot-${r.rotation}") {
            // Optional facts are left out when null. For example, 1 session with no pain recorded
            // yields "1 workout - typical … - recovery recorded" with no pain part.
            val facts = buildList {
                add("${r.sessions} ${if (r.sessions == 1) "workout" else "workouts"}")
                add("typical ${Labels.minutes(r.medianMinutes)}")
                add(if (r.known) "recovery recorded" else "recovery not recorded")
                r.maxPain?.let { add("pain up to $it/10") }
                r.maxSoreness?.let { add("soreness up to $it/10") }
                r.maxFatigue?.let { add("fatigue up to $it/10") }
            }
            showSettingRow(label = "Rotation ${r.rotation}", subtitle = facts.joinToString(" - "))
        }
    }

    // The per-exercise evidence.
    item {
        expandableSection(
            title = "By exercise",
            subtitle = "First-stage full reps only. Partials and drop stages are left out of these numbers."
        ) {}
    }
    // Cards are grouped by plan label, then by prescription order. Exercises without a
    // prescription sort to the end of their group through Int.MAX_VALUE.
    result.exercises
        .sortedWith(compareBy({ it.planLabel }, { it.prescription?.order ?: Int.MAX_VALUE }))
        .forEach { review ->
            item(key = "exr-${review.planKey}-${review.exerciseId}") {
                ExerciseReviewCard(review)
            }
        }

    // Each missing input becomes a separate hint at the very end of the list.
    result.missingInputs.forEach { note ->
        item { Hint("Not recorded yet: $note.") }
    }
}

/** One exercise's three-rotation evidence. */
@Composable
private fun ExerciseReviewCard(review: ExerciseReview) {
    ContentBox {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Column(Modifier.weight(1f)) {
                Text(exerciseName(review.exerciseId), style = ThemeParser.currentTheme().typography.title)
                if (!review.planLabel.isBlank()) Hint(review.planLabel)
            }
            // Each of the four directions maps to a pill, and both DOWN and UNKNOWN use the
            // caution colour.
            when (review.firstStageTrend) {
                Direction.UP -> StatePill("Up", ThemeParser.currentTheme().positive)
                Direction.FLAT -> StatePill("Steady", ThemeParser.currentTheme().neutral)
                Direction.DOWN -> StatePill("Down", ThemeParser.currentTheme().caution)
                Direction.UNKNOWN -> StatePill("Unclear", ThemeParser.currentTheme().caution)
            }
        }
        Hint(review.trendNote, modifier = Modifier.padding(top = SpacingTokens.spacingMd))
        review.stats.forEach { s ->
            val reps = listOf(s.firstSetReps, s.lastSetReps)
            // Only multi-set rotations show first and last reps. A missing rep count prints as
            // "?".
            val repsText = if (s.setsDone > 1) {
                "first set ${reps[0] ?: "?"}, last set ${reps[1] ?: "?"}"
            } else {
                "single set ${reps[0] ?: "?"}"
            }
            val dropOff = s.dropOff
            // A positive drop-off reads as a count; for example, dropOff 3 gives ", 3 fewer by the
            // last set". Zero or less reads ", no fall-off". When dropOff is null, the note is
            // used if present, otherwise nothing is added.
            val fallOff = when {
                dropOff != null -> if (dropOff > 0) ", $dropOff fewer by the last set" else ", no fall-off"
                s.dropOffNote != null -> ", ${s.dropOffNote}"
                else -> ""
            }
            val sets = if (s.setsDone == 1) "set" else "sets"
            // For example, 3 sets with first 10 and last 7 reps and dropOff 3 give "Rotation 2: 3
            // sets, load …, first set 10, last set 7, 3 fewer by the last set".
            Text(
                text = "Rotation ${s.rotation}: ${s.setsDone} $sets, load ${Labels.num(s.firstSetLoad)}, $repsText$fallOff",
                modifier = Modifier.padding(top = SpacingTokens.spacingMd),
                color = ThemeParser.currentTheme().muted,
                style = ThemeParser.currentTheme().typography.caption
            )
        }
        // This flag adds an error-styled warning that rising partial reps do not offset falling
        // full reps.
        if (review.partialsHidingDrop) {
            AnalyticsNote(
                "Full reps fell while partials rose. The extra partials do not make up for it.",
                modifier = Modifier.padding(top = SpacingTokens.spacingXs),
                isError = true
            )
        }
    }
}
