package `fun`.harshit.keelgym.ui.tiles

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextOverflow
import app.ui.AppIcons
import app.ui.AppShapes
import app.ui.Sizes
import app.ui.Spacing
import app.ui.UiComponents.getDefaultStyles
import app.ui.pressable
import app.ui.themeTokens
import `fun`.harshit.keelgym.logic.FoodEntry
import `fun`.harshit.keelgym.logic.FoodQuick
import `fun`.harshit.keelgym.logic.NutritionMath
import `fun`.harshit.keelgym.logic.Targets
import `fun`.harshit.keelgym.ui.GymIcons

/** The day's calories in a ring beside the three macro bars, each against its target. */
@Composable
fun FoodSummary(totals: NutritionMath.Totals, targets: Targets, modifier: Modifier = Modifier) {
    val target = NutritionMath.targetKcal(targets)
    Row(
        modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(Spacing.medium),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        TileRing(NutritionMath.fraction(totals.kcal, target), Sizes.tileContent) {
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                Count(totals.kcal, getDefaultStyles().title, format = ::n0)
                Cap("kcal")
            }
        }
        Column(Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(Spacing.xSmall)) {
            MacroBar("Protein", Macro(totals.proteinG, targets.proteinG), themeTokens().accent)
            MacroBar("Carbs", Macro(totals.carbsG, targets.carbsG), themeTokens().info)
            MacroBar("Fat", Macro(totals.fatG, targets.fatG), themeTokens().warn)
        }
    }
}

/** Quick food actions: log a food, scan a barcode, add 250 or 500 ml of water. */
@Composable
fun FoodActions(onLog: () -> Unit, onScan: () -> Unit, onWater: (Int) -> Unit, modifier: Modifier = Modifier) {
    Row(modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(Spacing.xSmall)) {
        QuickIcon(AppIcons.add, "Log", onLog, Modifier.weight(1f), "Log a food")
        QuickIcon(GymIcons.scan, "Scan", onScan, Modifier.weight(1f), "Scan a barcode")
        QuickIcon(GymIcons.drop, "+250", { onWater(250) }, Modifier.weight(1f), "Add 250 millilitres of water")
        QuickIcon(GymIcons.drop, "+500", { onWater(500) }, Modifier.weight(1f), "Add 500 millilitres of water")
    }
}

/**
 * The foods to log again, [columns] to a row. A tap logs the food at once ([onLog]); a long press
 * hands it to [onEdit] instead.
 */
@Composable
fun FoodQuickGrid(
    items: List<FoodQuick.Item>,
    onLog: (FoodEntry) -> Unit,
    onEdit: (FoodEntry) -> Unit,
    modifier: Modifier = Modifier,
    columns: Int = 2,
) {
    Column(modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(Spacing.xSmall)) {
        items.chunked(columns.coerceAtLeast(1)).forEach { row ->
            Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(Spacing.xSmall)) {
                row.forEach { item ->
                    val entry = item.entry
                    Column(
                        Modifier
                            .weight(1f)
                            .clip(AppShapes.button)
                            .background(themeTokens().surfaceLow)
                            .pressable(
                                { onLog(entry) }, shape = AppShapes.button, label = "Log ${entry.name} again",
                                onLongClick = { onEdit(entry) }, onLongClickLabel = "Edit before logging",
                            )
                            .semantics(mergeDescendants = true) { contentDescription = "Log ${entry.name} again" }
                            .padding(Spacing.small),
                    ) {
                        Text(entry.name, maxLines = 1, overflow = TextOverflow.Ellipsis, style = getDefaultStyles().label)
                        Cap(listOf(n0(entry.kcal) + " kcal", entry.portion).filter { it.isNotBlank() }.joinToString(" · "))
                    }
                }
                // A short last row keeps its cells the width of the full rows.
                repeat(columns - row.size) { Spacer(Modifier.weight(1f)) }
            }
        }
    }
}
