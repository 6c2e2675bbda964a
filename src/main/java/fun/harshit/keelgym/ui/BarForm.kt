/*
 * Renders two Compose cards that show the results of analysing a recorded set. FormCard takes a
 * SetForm and builds its view in order: a coloured score ring, caveats, summary lines, a trend
 * note, rep rows that expand on tap, and a chart of scores across sessions read from Repo.
 * QualityCard rates how well the video suits tracking and lists suggested fixes. Both cards use
 * the same thresholds, 85 and 65, to choose the good, warn or bad colour. The only local state is
 * which rep row is expanded.
 */
package `fun`.harshit.keelgym.ui

import android.graphics.BitmapFactory
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import app.ui.UiComponents.showSettingRow
import app.ui.UiComponents.ContentBox as PanelCard
import app.ui.UiComponents.Pill
import app.ui.UiComponents.SectionLabel
import androidx.compose.ui.unit.dp
import app.ui.SpacingTokens.itemGap
import app.ui.UiComponents.getBodyStyle as numberStyle
import app.ui.Sizes.ring as ringSize
import app.ui.SpacingTokens.spacingSm as rowGap
import app.ui.SpacingTokens.spacingXl as sectionGap
import app.ui.AppShapes
import app.ui.themeTokens as theme
import app.ui.SpacingTokens.spacingXs as tightGap
import `fun`.harshit.keelgym.data.Repo
import `fun`.harshit.keelgym.logic.CameraGuide
import `fun`.harshit.keelgym.logic.FormEngine
import `fun`.harshit.keelgym.logic.Lift
import `fun`.harshit.keelgym.logic.NutritionMath
import `fun`.harshit.keelgym.logic.SetForm
import java.io.File
import java.util.Locale
import kotlin.math.abs

/**
 * The exerciseId is used only for the cross-session chart, and a blank id hides that chart.
 */
@Composable
fun FormCard(
    form: SetForm,
    exerciseId: String,
    modifier: Modifier = Modifier
) {
    val ctx = LocalContext.current
    // Holds the index of the expanded rep row, with -1 meaning none, so at most one rep is open at
    // a time.
    var sel by remember { mutableIntStateOf(-1) }
    PanelCard(modifier = modifier) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(rowGap)
        ) {
            // A low-confidence form draws an empty ring; otherwise the fill comes from
            // NutritionMath.fraction of the score against 100.
            val fraction = if (form.lowConfidence) 0f else NutritionMath.fraction(form.score.toDouble(), 100.0)
            ProgressRing(
                fraction,
                size = itemGap + ringSize,
                color = if (form.score >= 85) theme().good else if (form.score >= 65) theme().warn else theme().bad
            ) {
                // The dash matches the empty ring, so an unreliable score is never shown as a
                // number.
                Text(
                    if (form.lowConfidence) "-" else form.score.toString(),
                    style = theme().type.title.merge(numberStyle())
                )
            }
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    "Movement estimate (heuristic)" + (if (form.lowConfidence) "" else ": " + form.score),
                    style = theme().type.title
                )
                // The lift is stored as a lowercase enum name. Each Lift name is lowercased with
                // Locale.ROOT so that locale-specific case rules cannot break the match. With no
                // match the label is empty and the line starts with the separator.
                val liftLabel = Lift.values().firstOrNull { it.name.lowercase(Locale.ROOT) == form.lift }?.label
                Text(
                    (liftLabel ?: "") + " \u00b7 " + CameraGuide.viewLabel(form.view),
                    color = theme().muted,
                    style = theme().type.caption
                )
            }
            if (form.lowConfidence) {
                Pill("Low confidence", color = theme().warn)
            }
        }
        // This caveat is shown for every form, whatever its confidence.
        Hint(
            "Heuristic estimate, not a measurement: an estimate from one phone camera. It depends on the angle and the light, can be wrong, and is not a coach or a medical assessment.",
            Modifier.padding(top = itemGap)
        )
        if (form.lowConfidence) {
            Text(
                "Many landmarks were missing or hidden, so the numbers below are unreliable. Try a clearer side view with the whole body in frame.",
                Modifier.padding(top = itemGap),
                color = theme().warn,
                style = theme().type.body
            )
        }
        // An empty summary hides its section label as well.
        if (form.summary.isNotEmpty()) {
            SectionLabel("What stood out", Modifier.padding(top = itemGap))
            for (line in form.summary) {
                Text("- $line", style = theme().type.body)
            }
        }
        val trend = form.trend
        if (trend != null) {
            // Trends under 3 points either way are not shown. The shown number is truncated, so a
            // trend of -4.6 reads "4 points lower".
            if (abs(trend) >= 3.0) {
                Text(
                    "Later reps scored " + abs(trend).toInt() + " points " +
                        (if (trend < 0.0) "lower" else "higher") + " than earlier ones.",
                    Modifier.padding(top = tightGap),
                    color = theme().muted,
                    style = theme().type.caption
                )
            }
        }
        // Lists what this camera view cannot judge, but only when there is something to list.
        if (form.notAssessed.isNotEmpty()) {
            Hint(
                "Not assessed from this view: " + form.notAssessed.joinToString(", ") +
                    ". Another camera angle would check these.",
                Modifier.padding(top = itemGap)
            )
        }
        SectionLabel("Reps", Modifier.padding(top = sectionGap))
        // A confidence of zero or less means the rep has no usable landmarks. The ifBlank fallback
        // also covers a rep whose issue texts are all empty.
        form.reps.forEachIndexed { i, rep ->
            val subtitle = if (rep.confidence <= 0.0) {
                "Not enough landmarks"
            } else {
                // Issue texts without their low-confidence suffix.
                rep.issues.joinToString("; ") { it.text.substringBefore(" (low") }
                    .ifBlank { "No issues found" }
            }
            // Row labels count from 1, while sel and i count from 0, so "Rep 1" corresponds to
            // index 0.
            showSettingRow(
                label = "Rep ${i + 1}",
                subtitle = subtitle,
                trailing = {
                    if (rep.confidence > 0.0) {
                        // Uses the same 85 and 65 thresholds as the overall ring.
                        Pill(
                            rep.score.toString(),
                            color = if (rep.score >= 85) theme().good else if (rep.score >= 65) theme().warn else theme().bad
                        )
                    } else {
                        // Reps without landmarks show a dash instead of a score, matching their
                        // subtitle.
                        Pill("-")
                    }
                },
                onClick = { sel = if (sel == i) -1 else i }
            )
            if (sel == i) {
                Column(modifier = Modifier.padding(start = itemGap, bottom = itemGap)) {
                    // Deductions are shown before the cues when the row is expanded.
                    for (deduction in rep.deductions) {
                        Text(
                            deduction,
                            color = theme().muted,
                            style = theme().type.caption.merge(numberStyle())
                        )
                    }
                    for (issue in rep.issues) {
                        Text(
                            "Cue: " + issue.cue,
                            Modifier.padding(top = tightGap),
                            color = theme().accent,
                            style = theme().type.body
                        )
                        // The frame is a file name relative to the "bar" folder in the app's files
                        // directory.
                        if (!issue.frame.isBlank()) {
                            // Keyed on the file name, so the file is decoded once per frame rather
                            // than on every recomposition. runCatching turns a thrown error into
                            // null, and decodeFile returns null for a file it cannot decode, so
                            // the image is then skipped.
                            val bitmap = remember(issue.frame) {
                                runCatching {
                                    BitmapFactory.decodeFile(File(File(ctx.filesDir, "bar"), issue.frame).path)
                                }.getOrNull()
                            }
                            if (bitmap != null) {
                                Image(
                                    bitmap.asImageBitmap(),
                                    null,
                                    Modifier.fillMaxWidth().padding(top = tightGap).clip(AppShapes.small()),
                                    contentScale = ContentScale.FillWidth
                                )
                            }
                            // The time has one decimal place, so 3.46 becomes "3.5". String.format
                            // uses the default locale, so the decimal separator can be a comma.
                            Hint("Skeleton at " + "%.1f".format(issue.t) + " s into the clip.")
                        }
                    }
                    // An expanded rep with no issues still gets a line, so expanding it never
                    // shows an empty area.
                    if (rep.issues.isEmpty()) {
                        Hint("Nothing crossed a rule in this rep.")
                    }
                }
            }
        }
        // Reading historyRev and using it as a remember key recomputes the scores when the history
        // revision or the exercise changes. Repo.history itself is not a key.
        val historyRev = Repo.historyRev
        val scores = remember(historyRev, exerciseId) {
            if (exerciseId.isBlank()) emptyList() else FormEngine.sessionScores(Repo.history, exerciseId)
        }
        // A line needs at least two points, so one session shows no chart.
        if (scores.size >= 2) {
            SectionLabel("Across sessions", Modifier.padding(top = sectionGap))
            // The x value must be set or the cast throws. The x value goes through Long,
            // so any fraction is cut off. The y value is already a whole number.
            val points = scores.map { (it.first as Number).toLong().toDouble() to it.second.toDouble() }
            val lines = listOf(ChartLine("Form score (heuristic estimate)", points, theme().accent))
            // The chart height works out to 300 dp, and y-axis labels are truncated to whole
            // numbers.
            LineChart(lines, height = 200.dp * 1.5f, labelY = { it.toInt().toString() })
        }
        // This closing note describes the scoring rule that FormCard displays.
        Hint(
            "Heuristic estimate: the score is 100 minus points per issue; every rule, its weight and its threshold are listed under Settings > Form rules and you can change them.",
            Modifier.padding(top = itemGap)
        )
    }
}

/**
 * Shows a tracking-quality score with its label, then either the list of fixes or a note that
 * nothing needs changing.
 */
@Composable
fun QualityCard(
    score: Int,
    label: String,
    fixes: List<String>,
    modifier: Modifier = Modifier
) {
    PanelCard(modifier = modifier) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(rowGap)
        ) {
            // Unlike FormCard, there is no low-confidence case here, so the ring is always filled
            // from the score.
            ProgressRing(
                NutritionMath.fraction(score.toDouble(), 100.0),
                size = itemGap + ringSize,
                color = if (score >= 85) theme().good else if (score >= 65) theme().warn else theme().bad
            ) {
                Text(score.toString(), style = theme().type.title.merge(numberStyle()))
            }
            Column(modifier = Modifier.weight(1f)) {
                Text("Tracking quality: $label", style = theme().type.title)
                Text(
                    "How well the video suits tracking. It does not rate your lift.",
                    color = theme().muted,
                    style = theme().type.caption
                )
            }
        }
        // An empty fixes list shows a short reassurance instead of an empty "Next time" section.
        if (fixes.isEmpty()) {
            Text(
                "Nothing to change.",
                Modifier.padding(top = itemGap),
                color = theme().muted,
                style = theme().type.body
            )
        } else {
            SectionLabel("Next time", Modifier.padding(top = itemGap))
            for (fix in fixes) {
                Text("- $fix", color = theme().muted, style = theme().type.body)
            }
        }
    }
}
