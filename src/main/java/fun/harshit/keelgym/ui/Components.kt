/*
 * Shared Compose building blocks for the app's screens, plus a few plain formatting helpers. Page
 * and TabPage lay content out in a padded LazyColumn, Page with a ScreenHeader above it, and col
 * lets ordinary composables sit inside that lazy content as one item. Hint, Stat, StatRow, NavItem
 * and NumField style text, stats, navigation items and numeric input with colours and typography
 * from ThemeParser.currentTheme(). GymGrid picks a column count from the width it is given, and
 * the date helpers turn epoch days or milliseconds into text.
 */
package `fun`.harshit.keelgym.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import java.text.SimpleDateFormat
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Date
import java.util.Locale
import app.ui.AppShapes
import app.ui.Sizes
import app.ui.pressable
import app.ui.SizeConstants
import app.ui.SpacingTokens
import app.ui.ThemeParser
import app.ui.UiComponents.LabeledCard
import app.ui.UiComponents.ScreenHeader
import app.ui.UiComponents.WeeklyTiles
import app.ui.UiComponents.getBodyStyle
import app.ui.UiComponents.showIndicator

/**
 * Defaults to null, so a Page shows no back handler unless a caller passes onBack or an ancestor
 * provides a value for this local.
 */
val LocalPageBack: ProvidableCompositionLocal<(() -> Unit)?> = compositionLocalOf { null }

/**
 * Puts a header with an optional back action and trailing actions above a full-size lazy list.
 * Horizontal padding is edge plus spacingLg, or only edge when fullBleed is true.
 */
@Composable
fun Page(
    title: String,
    modifier: Modifier = Modifier,
    onBack: (() -> Unit)? = null,
    fullBleed: Boolean = false,
    actions: @Composable RowScope.() -> Unit = {},
    content: LazyListScope.() -> Unit,
) {
    Column(
        modifier = modifier.fillMaxSize()
    ) {
        // Without an explicit handler the page uses the one provided through LocalPageBack
        val leading = onBack ?: LocalPageBack.current
        ScreenHeader(title = title, onBack = leading, trailing = actions)
        LazyColumn(
            modifier = Modifier.fillMaxSize(),
            contentPadding = PaddingValues(
                start = SpacingTokens.edge + (if (fullBleed) 0.dp else SpacingTokens.spacingLg),
                top = SpacingTokens.md,
                end = SpacingTokens.edge + (if (fullBleed) 0.dp else SpacingTokens.spacingLg),
                bottom = SpacingTokens.bottom,
            ),
            verticalArrangement = Arrangement.spacedBy(SpacingTokens.gap),
            content = content,
        )
    }
}

/**
 * Uses the same list padding and spacing as a Page without fullBleed, but has no header and no
 * back action.
 */
@Composable
fun TabPage(
    modifier: Modifier = Modifier,
    content: LazyListScope.() -> Unit,
) {
    LazyColumn(
        modifier = modifier.fillMaxSize(),
        contentPadding = PaddingValues(
            start = SpacingTokens.edge + SpacingTokens.spacingLg,
            top = SpacingTokens.md,
            end = SpacingTokens.edge + SpacingTokens.spacingLg,
            bottom = SpacingTokens.bottom,
        ),
        verticalArrangement = Arrangement.spacedBy(SpacingTokens.gap),
        content = content,
    )
}

/**
 * A single line of body-style text in the theme's primary colour.
 */
@Composable
fun Hint(
    text: String,
    modifier: Modifier = Modifier,
) {
    val style = ThemeParser.currentTheme().typography
    Text(
        text = text,
        modifier = modifier,
        color = ThemeParser.currentTheme().primary,
        style = style.body,
    )
}

/**
 * Picks between two and four columns from the item count. One item gives 2 columns, three items
 * give 3, and six items give 4.
 */
@Composable
fun StatRow(
    items: List<Pair<String, String>>,
    modifier: Modifier = Modifier,
) {
    val cols = minOf(4, items.size).coerceAtLeast(2)
    WeeklyTiles(
        list = items,
        modifier = modifier,
        columns = cols,
    )
}

/**
 * A tab-role pressable column with an icon over a label, kept at least the minimum touch-target
 * height. The accent colour marks the selected item, and primary marks the rest.
 */
@Composable
fun NavItem(
    label: String,
    icon: ImageVector,
    selected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val theme = ThemeParser.currentTheme()

    Column(
        modifier = modifier
            .heightIn(min = Sizes.minTouchTarget)
            .pressable(onClick = onClick, shape = AppShapes.row, role = Role.Tab)
            .padding(horizontal = SpacingTokens.md, vertical = SpacingTokens.sm),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        showIndicator(
            icon,
            null,
            tint = if (selected) theme.accent else theme.primary
        )
        Text(
            text = label,
            color = if (selected) ThemeParser.currentTheme().accent else ThemeParser.currentTheme().primary,
            style = ThemeParser.currentTheme().typography.label,
        )
    }
}

/**
 * valueColor's default is read from the current theme when the call composes, so it follows theme
 * changes unless the caller overrides it.
 */
@Composable
fun Stat(
    label: String,
    value: String,
    modifier: Modifier = Modifier,
    valueColor: Color = ThemeParser.currentTheme().text,
) {
    Column(modifier = modifier) {
        Text(
            text = label,
            color = ThemeParser.currentTheme().primary,
            style = ThemeParser.currentTheme().typography.label,
        )
        Text(
            text = value,
            color = valueColor,
            style = ThemeParser.currentTheme().typography.value.merge(getBodyStyle()),
        )
    }
}

/**
 * Lays out count cells in rows and calls content with each cell's index, from 0 up to count minus
 * one.
 */
@Composable
fun GymGrid(
    count: Int,
    modifier: Modifier = Modifier,
    minCell: Dp = SizeConstants.WidthDp.dp,
    maxColumns: Int = 3,
    content: @Composable (Int) -> Unit,
) {
    BoxWithConstraints(modifier = modifier.fillMaxWidth()) {
        val spacing = SpacingTokens.gap
        // As many columns of at least minCell as fit, between 1 and maxColumns
        val columns = ((maxWidth + spacing) / (minCell + spacing)).toInt()
            .coerceIn(1, maxColumns.coerceAtLeast(1))

        Column(verticalArrangement = Arrangement.spacedBy(spacing)) {
            // A negative count is treated as zero, so the grid draws no rows.
            for (row in (0 until count.coerceAtLeast(0)).chunked(columns)) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(spacing)
                ) {
                    for (index in row) {
                        Box(modifier = Modifier.weight(1f)) {
                            content(index)
                        }
                    }
                    // Fills a short last row with weighted spacers so its cells keep the same
                    // width as those in full rows.
                    repeat(columns - row.size) {
                        Spacer(modifier = Modifier.weight(1f))
                    }
                }
            }
        }
    }
}

/**
 * Wraps the content in one Column inside a single lazy item, so it scrolls as one block and gets
 * no gap spacing inside it.
 */
fun LazyListScope.col(
    content: @Composable ColumnScope.() -> Unit,
) {
    item {
        Column {
            content()
        }
    }
}

/**
 * Gives today's date as an epoch day in the system default time zone, for use with dayText.
 */
fun todayEpoch(): Long = LocalDate.now().toEpochDay()

fun dayText(epochDay: Long, pattern: String = "d MMM yyyy"): String =
    LocalDate.ofEpochDay(epochDay).format(DateTimeFormatter.ofPattern(pattern, Locale.getDefault()))

/**
 * Builds a new SimpleDateFormat on each call and formats the instant in the default locale and
 * time zone.
 */
fun dateText(ms: Long, pattern: String = "EEE d MMM"): String =
    SimpleDateFormat(pattern, Locale.getDefault()).format(Date(ms))

/**
 * Integer division rounds down to whole minutes, so 90,000 ms gives "1 min". An end that is not
 * after the start gives an empty string.
 */
fun minutesText(startMs: Long, endMs: Long): String =
    if (endMs > startMs) "${(endMs - startMs) / 60_000} min" else ""

@Composable
fun NumField(
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    hint: String? = null,
    label: String? = null,
    decimal: Boolean = true,
    enabled: Boolean = true,
    error: String? = null,
) {
    // An error, when given, replaces the hint as the supporting text and sets the error state,
    // even if the error is an empty string. The decimal flag only chooses the keyboard type.
    LabeledCard(
        secondaryText = value,
        onValueChange = onValueChange,
        modifier = modifier,
        label = label,
        supportingText = error ?: hint,
        singleLine = true,
        keyboardOptions = KeyboardOptions(
            keyboardType = if (decimal) KeyboardType.Decimal else KeyboardType.Number,
        ),
        enabled = enabled,
        inputError = error != null,
        readOnly = false,
        // No clear button: in a narrow number field it would cover the number.
        showClearButton = false,
    )
}
