/*
 * Builds the clarity design's variants of the kit's fields, headers, sheets, placeholder lists,
 * rows, sections and cards, and the menu and high-contrast colour helpers. Each composable reads
 * its colours, type styles and shapes from ThemeParser.currentTheme when it composes and sizes
 * itself with the Spacing, Sizes and Dimens tokens, so a changed theme shows on the next
 * recomposition. Several pieces hand their content to shared helpers in UiComponents rather than
 * drawing it themselves. None keeps state of its own: callers pass in the values and the callbacks
 * that change them.
 */
package app.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Switch
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.ArrowBack
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SegmentedButton
import androidx.compose.material3.SegmentedButtonDefaults
import androidx.compose.material3.SingleChoiceSegmentedButtonRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics

/*
 * The clarity design's own pieces (used while DS.isClarityActive): flatter surfaces, pill fields,
 * segmented choices. Each draws with the theme's tokens and never branches back to the classic kit.
 */

/** Search field of the clarity design: the kit's field on a pill shape. */
@Composable
fun ClaritySearchField(
    query: String,
    onQueryChange: (String) -> Unit,
    modifier: Modifier,
    placeholder: String,
    onSearch: ((String) -> Unit)?,
    singleLine: Boolean,
) {
    // The query is passed in as the field's text and every edit goes back through onQueryChange,
    // so the field shows only what the caller stores. The keyboard's search action calls onSearch
    // with the query of the current composition and does nothing when onSearch is null.
    UiComponents.LabeledCard(
        secondaryText = query,
        onValueChange = onQueryChange,
        modifier = modifier,
        placeholderText = placeholder,
        leadingContent = { UiComponents.showIndicator(Icons.Filled.Search, null) },
        singleLine = singleLine,
        keyboardActions = androidx.compose.foundation.text.KeyboardActions(onSearch = { onSearch?.invoke(query) }),
        shape = ShapeTokens.pill,
    )
}

/** Header of the clarity design: back button and a heading, then the trailing actions. */
@Composable
fun PassiveScreenHeader(
    title: String,
    modifier: Modifier,
    onBack: (() -> Unit)?,
    trailing: @Composable RowScope.() -> Unit,
) {
    // The row is at least Dimens.topBarMinHeight, 56dp, tall and centres its children vertically.
    Row(modifier.fillMaxWidth().heightIn(min = Dimens.topBarMinHeight), verticalAlignment = Alignment.CenterVertically) {
        // With onBack null no back button is drawn and the title starts at the row's leading edge.
        if (onBack != null) UiComponents.showPanel(onBack, "Back", icon = Icons.AutoMirrored.Outlined.ArrowBack)
        // The title takes weight 1f, so it fills the width left after the back button and pushes
        // trailing to the end; it is also marked as a heading for accessibility services.
        Text(
            title, Modifier.weight(1f).semantics { heading() },
            style = ThemeParser.currentTheme.typography.title, color = ThemeParser.currentTheme.textPrimary
        )
        trailing()
    }
}

/** Bottom sheet of the clarity design: the material sheet with the theme's surface, no drag handle. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun FallbackBottomSheet(onDismissRequest: () -> Unit, modifier: Modifier, content: @Composable () -> Unit) {
    // dragHandle null removes the handle; shape and container colour come from the theme in force
    // at composition.
    ModalBottomSheet(
        onDismissRequest = onDismissRequest, modifier = modifier, shape = ThemeParser.currentTheme.shapes.sheet,
        containerColor = ThemeParser.currentTheme.surface, dragHandle = null,
    ) { content() }
}

/** Loading placeholder of the clarity design: still skeleton rows. */
@Composable
fun FallbackShimmerList(items: List<*>?, modifier: Modifier, rowHeight: androidx.compose.ui.unit.Dp, rows: Int) {
    // The row count is the list's size whenever items is given, so an empty list gives zero rows
    // rather than the rows fallback; only a null items falls back, e.g. null and 5 give five rows.
    SkeletonRows(modifier, items?.size ?: rows, false, true)
}

object SwitchRowHelper {
    /** Switch row of the clarity design: text and a plain switch. */
    @Composable
    fun SwitchRow(
        title: String,
        checked: Boolean,
        onCheckedChange: (Boolean) -> Unit,
        modifier: Modifier,
        description: String?,
        enabled: Boolean,
    ) {
        Row(modifier.fillMaxWidth().heightIn(min = Sizes.rowMinHeight), verticalAlignment = Alignment.CenterVertically) {
            // The text column takes the free width, so the switch stays at the end however long
            // the title is.
            Column(Modifier.weight(1f)) {
                Text(title, color = ThemeParser.currentTheme.textPrimary, style = ThemeParser.currentTheme.typography.body)
                if (description != null) Text(description, color = ThemeParser.currentTheme.textSecondary, style = ThemeParser.currentTheme.typography.caption)
            }
            // The switch moves only when the caller changes checked inside onCheckedChange; with
            // enabled false, onCheckedChange is not called.
            Switch(checked, onCheckedChange, enabled = enabled)
        }
    }

    /** Section of the clarity design: always open, titled by a section label. */
    @Composable
    fun ExpandableSection(
        title: String,
        modifier: Modifier,
        subtitle: String?,
        initiallyExpanded: Boolean,
        showLabel: Boolean,
        content: @Composable ColumnScope.() -> Unit,
    ) {
        Column(modifier.fillMaxWidth()) {
            // With showLabel false the title is not drawn at all, and the section starts with the
            // subtitle or the content.
            if (showLabel) UiComponents.SectionLabel(title)
            if (subtitle != null) Text(subtitle, color = ThemeParser.currentTheme.textSecondary, style = ThemeParser.currentTheme.typography.caption)
            content()
        }
    }

    /** Choice of the clarity design: a segmented button row. */
    @Composable
    fun SegmentedChoice(
        count: Int,
        selectedIndex: Int,
        onSelect: (Int) -> Unit,
        modifier: Modifier,
        label: @Composable (Int) -> Unit,
    ) {
        SingleChoiceSegmentedButtonRow(modifier.fillMaxWidth()) {
            // Buttons are made for positions 0 to count - 1; count 0 draws none, and a
            // selectedIndex outside that range leaves none selected. For count 3 and selectedIndex
            // 1 only the middle button is selected.
            for (position in 0 until count) {
                // itemShape(position, count) rounds only the outer corners of the first and last
                // buttons, so the row reads as one control.
                SegmentedButton(
                    selected = position == selectedIndex,
                    onClick = { onSelect(position) },
                    shape = SegmentedButtonDefaults.itemShape(position, count),
                ) { label(position) }
            }
        }
    }
}

object ProComponents {
    /**
     * Both menu getters read the theme at each access, so a menu opened after a theme change uses
     * the new shape and colour.
     */
    val menuShape: Shape get() = ThemeParser.currentTheme.shapes.medium
    val menuContainerColor: Color get() = ThemeParser.currentTheme.surface

    /** Info card of the clarity design: flat, left-aligned texts and an optional action. */
    @Composable
    fun RoleHolder(
        label: String,
        subtitle: String,
        modifier: Modifier,
        primaryAction: String?,
        secondarySubtitle: String?,
        onPrimaryClick: (() -> Unit)?,
        onSecondaryClick: (@Composable () -> Unit)?,
    ) {
        val theme = ThemeParser.currentTheme
        Column(modifier.fillMaxWidth()) {
            // A non-null onSecondaryClick replaces the label heading entirely, so label is not
            // shown in that case.
            if (onSecondaryClick != null) onSecondaryClick() else Text(label, Modifier.semantics { heading() }, style = theme.typography.headline)
            Text(subtitle, style = theme.typography.body)
            if (primaryAction != null) Text(primaryAction, color = theme.textSecondary, style = theme.typography.caption)
            // The ghost button is drawn only when both its text and its callback are given; either
            // one alone shows nothing.
            if (secondarySubtitle != null && onPrimaryClick != null) {
                UiComponents.ActionButton(secondarySubtitle, onPrimaryClick, variant = ButtonVariant.Ghost)
            }
        }
    }
}

object AlternateComponents {
    /** Settings row of the clarity design: flat, no press scale. */
    @Composable
    fun SettingsRow(
        label: String?,
        modifier: Modifier,
        subtitle: String?,
        leading: (@Composable () -> Unit)?,
        trailing: (@Composable () -> Unit)?,
        onClick: (() -> Unit)?,
        enabled: Boolean,
        selected: Boolean,
    ) {
        // Without onClick the row is not clickable at all, so enabled only has an effect when
        // onClick is given.
        val clickable = if (onClick != null) Modifier.clickable(enabled = enabled, onClick = onClick) else Modifier
        Row(
            modifier.fillMaxWidth().then(clickable).heightIn(min = Sizes.rowMinHeight).padding(Spacing.rowPadding()),
            verticalAlignment = Alignment.CenterVertically
        ) {
            leading?.invoke()
            Column(Modifier.weight(1f).padding(horizontal = Spacing.itemGap())) {
                Text(label ?: "", color = ThemeParser.currentTheme.textPrimary, style = ThemeParser.currentTheme.typography.body)
                if (subtitle != null) Text(subtitle, color = ThemeParser.currentTheme.textSecondary, style = ThemeParser.currentTheme.typography.caption)
            }
            // trailing takes precedence: the accent check mark shows only when no trailing content
            // is passed and selected is true.
            if (trailing != null) trailing() else if (selected) UiComponents.showIndicator(AppIcons.check, null, tint = ThemeParser.currentTheme.accent)
        }
    }


    /**
     * Forwards to ProComponents, so both objects give the same menu shape and container colour.
     */
    fun menuShape(): Shape = ProComponents.menuShape
    fun menuContainerColor(): Color = ProComponents.menuContainerColor
}

/** High-contrast swipe actions: solid colours with black or white content. */
object HighContrast {
    fun isEnabled(): Boolean = false
    /**
     * Uses the colour's relative luminance: white, at 1.0, gets black content, and pure red, at
     * about 0.21, gets white; a luminance of exactly 0.5 also gets white.
     */
    fun contentColor(background: Color): Color = if (background.luminance() > 0.5f) Color.Black else Color.White
}
