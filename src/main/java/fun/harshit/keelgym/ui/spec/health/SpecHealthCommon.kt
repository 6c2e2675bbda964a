package `fun`.harshit.keelgym.ui.spec.health

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Lock
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext

import `fun`.harshit.keelgym.Settings
import `fun`.harshit.keelgym.data.Sync
import `fun`.harshit.keelgym.health.HealthVault
import `fun`.harshit.keelgym.health.spec.SpecHealthStore
import `fun`.harshit.keelgym.health.spec.SpecUnits
import `fun`.harshit.keelgym.ui.Hint

import app.ui.AppIcons
import app.ui.ButtonVariant
import app.ui.SizeTokens
import app.ui.SpacingTokens
import app.ui.UiComponents
import app.ui.UiComponents.ActionButton as AppButton
import app.ui.UiComponents.ChipRow
import app.ui.UiComponents.ContentBox as AppCard
import app.ui.UiComponents.DatePicker as DatePickerSheet
import app.ui.UiComponents.InfoCard as EmptyState
import app.ui.UiComponents.ShimmerList
import app.ui.UiComponents.drawChip as AppChip
import app.ui.ThemeParser

import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Locale

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Process-wide flag, not Compose state, so it survives recomposition and the gate leaving and
 * re-entering composition; only a new process resets it.
 */
private var refetched = false

/**
 * Opens the health store while the health vault is unlocked and closes it when locked.
 * Shows a locked notice, a loading shimmer until the store is open, or [content].
 */
@Composable
fun SpecHealthGate(content: @Composable () -> Unit) {
    val ctx = LocalContext.current
    val unlocked = HealthVault.unlocked

    // Keyed on the unlock state, so each lock or unlock cancels the running effect and starts a
    // new one; locking always closes the store.
    LaunchedEffect(unlocked) {
        if (!unlocked) {
            SpecHealthStore.close()
        } else {
            // Opening runs on the IO dispatcher so a blocking open stays off the main thread; when
            // it returns false, no refetch is attempted.
            val ok = withContext(Dispatchers.IO) { SpecHealthStore.open(ctx) }
            if (ok) {
                // Once per process, pull everything again after the store opens, when syncing is on.
                if (Settings.acceptProposals && Settings.sync && !refetched) {
                    // The flag is set before the call, so a second gate or a later unlock in the
                    // same process never triggers another full refetch, even if this one fails.
                    refetched = true
                    Sync.refetchAll()
                }
            }
        }
    }
    if (!unlocked) {
        Column(modifier = Modifier.fillMaxSize(), verticalArrangement = Arrangement.Center) {
            EmptyState(
                "",
                subtitle = "Locked",
                primaryAction = "Open the Health log and unlock it to see this part.",
                onSecondaryClick = { Icon(Icons.Outlined.Lock, contentDescription = null) },
            )
        }
    } else if (!SpecHealthStore.isOpen) {
        // The store is still opening — show the shimmer instead of empty surfaces.
        Column(modifier = Modifier.fillMaxWidth().padding(SpacingTokens.spacingXs)) {
            ShimmerList(rows = 4)
        }
    } else {
        content()
    }
}

/**
 * The local-only note card: an icon beside three statements about the record, then the
 * [SpecHealthStore] problem message when the saved records could not be read.
 */
@Composable
fun LocalOnlyNote(modifier: Modifier = Modifier) {
    AppCard(modifier = modifier) {
        Row(horizontalArrangement = Arrangement.spacedBy(SpacingTokens.getSpacingM()), verticalAlignment = Alignment.CenterVertically) {
            UiComponents.showIndicator(
                AppIcons.noteIcon(), null, Modifier.padding(top = SpacingTokens.spacingXs),
                ThemeParser.currentTheme().accent, SizeTokens.iconSize,
            )
            Column(verticalArrangement = Arrangement.spacedBy(SpacingTokens.getSpacingS())) {
                Text(
                    "Your own record of what you report. It never suggests a compound, a dose, an interval or a cycle, and it does not rate how safe anything is.",
                    style = ThemeParser.currentTheme().typography.body,
                )
                // The wording of these two must stay in step with the reminder in WellbeingTabLambda4.
                Text(
                    "Logging reported use is not a prescription. Clinical review is appropriate before adding a compound or changing a regimen.",
                    color = ThemeParser.currentTheme().secondaryText, style = ThemeParser.currentTheme().typography.caption,
                )
                Text(
                    "Stays encrypted on this phone unless you turn on health sync, and is left out of exports by default.",
                    color = ThemeParser.currentTheme().secondaryText, style = ThemeParser.currentTheme().typography.caption,
                )
            }
        }
        SpecHealthStore.problem?.let { problemMessage ->
            Text(
                problemMessage, Modifier.padding(top = SpacingTokens.getSpacingM()),
                color = ThemeParser.currentTheme().error, style = ThemeParser.currentTheme().typography.caption,
            )
        }
    }
}

/**
 * The "what this uses" preamble. Not behind the unlock — the card is shown whether or
 * not health has been unlocked.
 */
@Composable
fun SpecIntro(modifier: Modifier = Modifier) {
    AppCard(modifier = modifier) {
        Text(
            text = "What this uses",
            style = ThemeParser.currentTheme.typography.titleMedium,
        )
        Text(
            text = "One change at a time. The change stays on long enough to form a habit, " +
                "then it's compared against the exercise only you get — forty other people who " +
                "tried the same thing can't decide this for you. It can be saved so it stays on " +
                "for good, or turned off again without a word said.",
            style = ThemeParser.currentTheme.typography.bodySmall,
        )
    }
}

/** Subtle inline error line; shows nothing when [text] is null. */
@Composable
fun ErrorLine(text: String?, modifier: Modifier = Modifier) {
    if (text != null) {
        Text(
            text = text,
            style = ThemeParser.currentTheme.typography.bodySmall,
            color = ThemeParser.currentTheme.error,
            modifier = modifier,
        )
    }
}

@Composable
fun SheetTitle(title: String, hint: String? = null) {
    Column(modifier = Modifier.padding(bottom = SpacingTokens.spacingMd)) {
        Text(
            text = title,
            style = ThemeParser.currentTheme.typography.titleMedium,
        )
        if (hint != null) {
            Hint(hint)
        }
    }
}

/** Chip row for picking a unit from [SpecUnits.choices]; tapping the selected chip clears it. */
@Composable
fun UnitChips(
    unit: String?,
    onChange: (String?) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Offer the common options, with the saved unit first when it isn't one of them.
    val all = listOfNotNull(unit?.takeIf { it !in SpecUnits.choices }) + SpecUnits.choices
    // A saved unit outside the common options goes first, so it stays visible and selectable. With
    // null or a listed unit, only the common options show, and no chip repeats.
    ChipRow(modifier = modifier) {
        for (choice in all) {
            AppChip(
                label = choice,
                selected = unit == choice,
                onClick = { onChange(if (unit == choice) null else choice) },
            )
        }
    }
}

/**
 * Built once with the default locale at first use, so later locale changes don't alter labels. The
 * output is the short day name, the day without a leading zero, the short month and the four-digit
 * year.
 */
private val dateFmt = DateTimeFormatter.ofPattern("EEE d MMM yyyy", Locale.getDefault())
fun dateLabel(d: LocalDate): String = d.format(dateFmt)

/** A tonal button showing [label] and the date; tapping it opens the in-app date picker,
 *  which hands the picked date to [onPick]. */
@Composable
fun DateButton(
    label: String,
    date: LocalDate,
    onPick: (LocalDate) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Remembered per call site; the picker sheet shows while this is true, and dismissing the
    // sheet sets it back to false.
    var open by remember { mutableStateOf(false) }
    val clickAction = { open = true }
    AppButton(
        text = "$label: ${dateLabel(date)}",
        onClick = clickAction,
        modifier = modifier,
        variant = ButtonVariant.Tonal,
        icon = AppIcons.calendar,
    )
    if (open) {
        val onDismiss = { open = false }
        DatePickerSheet(
            initial = date,
            onPick = onPick,
            onDismiss = onDismiss,
        )
    }
}
