package `fun`.harshit.keelgym.ui.tiles

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import app.ui.AppShapes
import app.ui.IconSizes
import app.ui.ProgressBar
import app.ui.Sizes
import app.ui.Spacing
import app.ui.UiComponents.ActionButton
import app.ui.UiComponents.getBodyStyle
import app.ui.UiComponents.getDefaultStyles
import app.ui.UiComponents.showIndicator
import app.ui.pressable
import app.ui.themeTokens
import `fun`.harshit.keelgym.Settings
import `fun`.harshit.keelgym.logic.Calc
import `fun`.harshit.keelgym.logic.NutritionMath
import `fun`.harshit.keelgym.ui.GymIcons

/** A whole number for display, e.g. 1234.6 gives "1235"; unusable values give "0". */
internal fun n0(v: Double): String = Calc.fmt(Math.round(NutritionMath.clean(v)).toDouble())

/** Thousands shortened with one decimal, e.g. 12345 gives "12.3k"; smaller values as whole numbers. */
fun kFormat(v: Double): String = if (v >= 1000.0) "%.1fk".format(v / 1000.0) else n0(v)

/** The day board: every tile of the today tab, top to bottom. */
@Composable
fun HomeBoard(model: HomeModel, rest: RestUi, actions: HomeActions, modifier: Modifier = Modifier) {
    Column(modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(tileGap)) {
        TileRow(2) { WorkoutTile(model, actions, Modifier.weight(1f)) }
        TileRow(1) {
            WeekTile(model, Modifier.weight(1f))
            WeightTile(model, actions, Modifier.weight(1f))
        }
        TileRow(2) { NutritionTile(model, actions, Modifier.weight(1f)) }
        TileRow(1) { RestTile(rest, actions, Modifier.weight(1f)) }
        // This row grows past one tile unit when the records need more room.
        Row(Modifier.fillMaxWidth().heightIn(min = tileUnit()).height(IntrinsicSize.Min), Arrangement.spacedBy(tileGap)) {
            VolumeTile(model, actions, Modifier.weight(1f))
            PrTile(model, actions, Modifier.weight(1f))
        }
        if (model.health != null) {
            TileRow(1) { HealthTile(model, actions, Modifier.weight(1f)) }
        }
        QuickStrip(model, actions)
    }
}

/** The running workout, or the recommended next one; its back lists the plan. */
@Composable
fun WorkoutTile(model: HomeModel, actions: HomeActions, modifier: Modifier = Modifier) {
    val active = model.active
    val running = active != null
    FlipTile(
        "workout", 0, if (running) "Workout in progress" else "Up next",
        { if (running) actions.onResume() else actions.onStart() },
        modifier,
        onOpenLabel = if (running) "Resume workout" else "Start workout",
        back = { flipBack -> Column { WorkoutTileContent(model.next, flipBack, actions) } },
    ) {
        if (active != null) ActiveFront(active, actions) else NextFront(model.next, model, actions)
    }
}

@Composable
fun ActiveFront(active: ActiveInfo, actions: HomeActions) {
    Column(Modifier.fillMaxSize(), verticalArrangement = Arrangement.spacedBy(Spacing.small)) {
        Cap("In progress", color = themeTokens().accent)
        Text(active.title, maxLines = 1, overflow = TextOverflow.Ellipsis, style = getDefaultStyles().title)
        Cap("${active.done} of ${active.total} sets done")
        ProgressBar(if (active.total > 0) active.done.toFloat() / active.total else 0f, Modifier.fillMaxWidth())
        Spacer(Modifier.weight(1f))
        ActionButton("Resume", actions.onResume, Modifier.fillMaxWidth())
    }
}

@Composable
fun NextFront(next: NextInfo?, model: HomeModel, actions: HomeActions) {
    Column(Modifier.fillMaxSize(), verticalArrangement = Arrangement.spacedBy(Spacing.small)) {
        Cap("Up next", color = themeTokens().accent)
        if (next == null) {
            // A brand-new user gets the first-workout prompt instead of a generic preview.
            Text(
                if (model.hasHistory) "No plan for today" else "Start your first workout",
                maxLines = 2, style = getDefaultStyles().title,
            )
        } else {
            Text(next.title, maxLines = 1, overflow = TextOverflow.Ellipsis, style = getDefaultStyles().title)
            Cap(next.subtitle)
            Cap("${next.exerciseCount} exercises, ${next.setCount} sets")
        }
        Spacer(Modifier.weight(1f))
        ActionButton("Start", actions.onStart, Modifier.fillMaxWidth())
    }
}

/** Sessions this week against the goal, and the streak of weeks with a session. */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun WeekTile(model: HomeModel, modifier: Modifier = Modifier) {
    GTile("week", 1, "This week", modifier) {
        // Where the captions don't fit beside the ring (320 dp), they go under it.
        FlowRow(
            Modifier.fillMaxSize(),
            horizontalArrangement = Arrangement.spacedBy(Spacing.medium),
            verticalArrangement = Arrangement.Center,
        ) {
            TileRing(
                if (model.weeklyGoal > 0) model.weekSessions.toFloat() / model.weeklyGoal else 0f,
                Sizes.ring,
            ) {
                WeekTileContent(model, model.weeklyGoal)
            }
            Column(Modifier.align(Alignment.CenterVertically)) {
                Cap("This week")
                Cap("${model.streakWeeks} week streak")
            }
        }
    }
}

@Composable
fun WeightTile(model: HomeModel, actions: HomeActions, modifier: Modifier = Modifier) {
    GTile("weight", 2, "Weight", modifier, actions.onLogWeight, onClickLabel = "Log weight") {
        Column { WeightTileContent(model.weight, model) }
    }
}

@Composable
fun NutritionTile(model: HomeModel, actions: HomeActions, modifier: Modifier = Modifier) {
    val info = model.nutrition
    GTile("nutrition", 3, "Nutrition", modifier, { actions.onNav("nutrition") }, onClickLabel = "Open nutrition") {
        NutritionTileContent(info, info.kcalTarget - info.kcal, actions)
    }
}

@Composable
fun RestTile(rest: RestUi, actions: HomeActions, modifier: Modifier = Modifier) {
    GTile("rest", 4, "Rest timer", modifier) {
        RestTileContent(rest, actions)
    }
}

/** This week's volume with the six-week bars. */
@Composable
fun VolumeTile(model: HomeModel, actions: HomeActions, modifier: Modifier = Modifier) {
    GTile("volume", 5, "Volume", modifier, { actions.onNav("progress") }, onClickLabel = "Open progress") {
        Column(Modifier.fillMaxSize(), verticalArrangement = Arrangement.spacedBy(Spacing.small)) {
            BigNumber(
                kFormat(if (Settings.isLb) Calc.kgToLb(model.weekVolume) else model.weekVolume),
                "${model.unit} this week",
            )
            MiniBars(model.volumeWeeks, Modifier.fillMaxWidth().weight(1f))
        }
    }
}

/** The latest personal records. */
@Composable
fun PrTile(model: HomeModel, actions: HomeActions, modifier: Modifier = Modifier) {
    GTile("prs", 6, "Records", modifier, { actions.onNav("progress") }, onClickLabel = "Open progress") {
        Column(Modifier.fillMaxSize()) {
            Cap("Records")
            if (model.prs.isEmpty()) Cap("No records yet")
            model.prs.forEach { pr ->
                Text(pr.exercise, maxLines = 1, overflow = TextOverflow.Ellipsis, style = getDefaultStyles().labelStrong)
                Cap("${pr.what} · ${pr.whenText}", maxLines = Int.MAX_VALUE)
            }
        }
    }
}

/** Health Connect readings of today; only drawn when a reading is there. */
@Composable
fun HealthTile(model: HomeModel, actions: HomeActions, modifier: Modifier = Modifier) {
    val health = model.health ?: return
    GTile("health", 7, "Health", modifier, { actions.onNav("health") }, onClickLabel = "Open health") {
        Row(
            Modifier.fillMaxSize(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            health.steps?.let { HealthStat(GymIcons.layers, "%,d".format(it), "steps") }
            health.sleepH?.let { HealthStat(GymIcons.timer, "%.1f h".format(it), "sleep") }
            health.bpm?.let { HealthStat(GymIcons.heart, "$it", "bpm") }
        }
    }
}

@Composable
fun HealthStat(icon: ImageVector, value: String, label: String, modifier: Modifier = Modifier) {
    Row(modifier, horizontalArrangement = Arrangement.spacedBy(Spacing.small), verticalAlignment = Alignment.CenterVertically) {
        showIndicator(icon, null, tint = themeTokens().accent, size = IconSizes.Small)
        Column {
            Text(value, maxLines = 1, style = getDefaultStyles().labelStrong.merge(getBodyStyle()))
            Cap(label)
        }
    }
}

/** Round shortcuts to the other parts of the app. */
@Composable
fun QuickStrip(model: HomeModel, actions: HomeActions) {
    Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceEvenly) {
        RoundAction(GymIcons.dumbbell, "Plans", { actions.onNav("plans") })
        if (model.hasHistory) RoundAction(GymIcons.layers, "History", { actions.onNav("history") })
        RoundAction(GymIcons.trophy, "Progress", { actions.onNav("progress") })
        RoundAction(GymIcons.dumbbell, "Exercises", { actions.onNav("exercises") })
        RoundAction(app.ui.AppIcons.settings, "Settings", { actions.onNav("settings") })
        RoundAction(GymIcons.layers, "More", { actions.onNav("more") })
    }
}

/** A number that counts to its new value, shown through [format]. */
@Composable
fun Count(
    value: Double,
    style: TextStyle,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    format: (Double) -> String,
) {
    val shown by animateFloatAsState(value.toFloat(), label = "count")
    Text(format(shown.toDouble()), modifier, color, maxLines = 1, style = style.merge(getBodyStyle()))
}

/** One macro against its target: the label and grams over a bar. */
@Composable
fun MacroBar(label: String, macro: Macro, color: Color) {
    Column {
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
            Cap(label)
            Cap(n0(macro.value) + if (macro.target > 0.0) " / ${n0(macro.target)} g" else " g")
        }
        ProgressBar(NutritionMath.fraction(macro.value, macro.target), Modifier.fillMaxWidth(), color)
    }
}

/** A small rounded action with a short label. */
@Composable
fun MiniChip(
    text: String,
    onClick: () -> Unit,
    contentDescription: String,
    modifier: Modifier = Modifier,
    color: Color = themeTokens().accent,
) {
    Text(
        text,
        modifier
            .clip(AppShapes.track)
            .background(color.copy(alpha = 0.16f))
            .pressable(onClick, shape = AppShapes.track, label = contentDescription)
            .semantics { this.contentDescription = contentDescription }
            .padding(horizontal = Spacing.small, vertical = Spacing.xSmall),
        color,
        maxLines = 1,
        style = getDefaultStyles().labelStrong,
    )
}

/** The quick tiles' surface: a raised button-shaped tile read as one labelled button. */
private fun Modifier.quickTile(onClick: () -> Unit, contentDescription: String) = this
    .clip(AppShapes.button)
    .background(themeTokens().surfaceLow)
    .pressable(onClick, shape = AppShapes.button, label = contentDescription)
    .semantics(mergeDescendants = true) { this.contentDescription = contentDescription }
    .padding(Spacing.small)

/** A recent food to log again: its name over its calories. */
@Composable
fun QuickFood(name: String, kcal: String, onClick: () -> Unit, modifier: Modifier = Modifier, contentDescription: String) {
    Column(
        modifier.quickTile(onClick, contentDescription),
    ) {
        Text(name, maxLines = 1, overflow = TextOverflow.Ellipsis, style = getDefaultStyles().label)
        Cap(kcal)
    }
}

/** An icon action with a short label under it. */
@Composable
fun QuickIcon(icon: ImageVector, label: String, onClick: () -> Unit, modifier: Modifier = Modifier, contentDescription: String) {
    Column(
        modifier.quickTile(onClick, contentDescription),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        showIndicator(icon, null, tint = themeTokens().accent, size = IconSizes.Small)
        Cap(label)
    }
}
