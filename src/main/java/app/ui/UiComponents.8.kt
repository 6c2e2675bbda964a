package app.ui

import android.annotation.SuppressLint
import android.content.Context
import android.view.HapticFeedbackConstants
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

/**
 * A process-wide holder; only a Context that outlives every screen belongs here, since the object
 * outlives all views.
 */
object UiComponents {

    @SuppressLint("StaticFieldLeak")
    @JvmField
    var appContext: Context? = null

    /* ---------- Thin divider line ---------- */

    @Composable
    fun DivisionLine(modifier: Modifier, @Suppress("UNUSED_PARAMETER") opacity: Float) {
        Box(
            modifier = modifier
                .fillMaxWidth()
                .padding(horizontal = 0.dp)
                .height(Dimens.dividerThickness)
                .background(Design.current().divider.copy(alpha = 0.6f), RectangleShape)
        )
    }

    /** Gamma-decode a single sRGB channel (0..1) to linear. */
    fun srgbToLinear(c: Float): Double {
        val d = c.toDouble()
        // Uses the sRGB transfer curve with the 0.03928 cut-off from the WCAG luminance formula.
        // 0.02 maps to about 0.00155 (linear part), and 0.5 maps to about 0.214.
        return if (d <= 0.03928) d / 12.92 else Math.pow((d + 0.055) / 1.055, 2.4)
    }

    /** Relative luminance of an sRGB colour. */
    fun toLinear(c: Color): Double =
        srgbToLinear(c.red) * 0.2126 +
                srgbToLinear(c.green) * 0.7152 +
                srgbToLinear(c.blue) * 0.0722

    /* ---------- Expandable dropdown row (label bar -> options) ---------- */

    @Composable
    fun <T> DropdownField(
        label: String,
        value: T,
        options: List<T>,
        onSelected: (T) -> Unit,
        modifier: Modifier = Modifier,
        optionLabel: (T) -> String,
        enabled: Boolean = true,
        placeholder: String? = null,
        contentDescription: String? = null,
    ) {
        // Menu open state is local to this call and resets when the field leaves composition.
        var expanded by remember { mutableStateOf(false) }
        val arrowRotation by animateFloatAsState(
            targetValue = if (expanded) 180f else 0f,
            animationSpec = DsMotion.chevronSpec,
            label = "dsDropChev"
        )
        val view = LocalView.current
        Box(modifier = modifier) {
            // The field is read-only and ignores edits. It only displays optionLabel(value), and
            // the overlay below handles all taps.
            TextInputField(
                value = optionLabel(value),
                onValueChange = {},
                modifier = Modifier.fillMaxWidth(),
                label = label,
                contentDescription = contentDescription,
                trailingIcon = {
                    Icon(
                        imageVector = Icons.Filled.ArrowDropDown,
                        contentDescription = null,
                        modifier = Modifier.rotate(arrowRotation)
                    )
                },
                readOnly = true,
                enabled = enabled,
                singleLine = true,
                placeholder = placeholder,
                isError = false,
            )
            // Transparent layer over the read-only field that opens the menu
            Box(
                modifier = Modifier
                    .matchParentSize()
                    .padding(bottom = 0.dp)
                    .clip(DsShapes.control)
                    .dsClickable({ expanded = !expanded }, true, DsShapes.control, Role.DropdownList)
                    .semantics {
                        // The overlay is the node accessibility services focus on, so it carries
                        // the label and the current choice.
                        this.contentDescription = label
                        stateDescription = optionLabel(value)
                    }
            )
            DropdownMenu(
                expanded = expanded,
                onDismissRequest = { expanded = false },
                modifier = Modifier.widthIn(min = 200.dp),
                shape = ProComponents.menuShape,
                containerColor = ProComponents.menuContainerColor,
                tonalElevation = 0.dp,
            ) {
                // An empty list still opens an empty menu. The bold item is picked by equals()
                // against value, so several equal options would all be bold.
                options.forEach { option ->
                    DropdownMenuItem(
                        text = {
                            Text(
                                text = optionLabel(option),
                                fontWeight = if (option == value) FontWeight.SemiBold else FontWeight.Normal
                            )
                        },
                        onClick = {
                            view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
                            onSelected(option)
                            expanded = false
                        }
                    )
                }
            }
        }
    }

    /**
     * Any exception while reading the design config counts as enabled, so a missing config never
     * hides flagged UI.
     */
    fun isFlagEnabled(): Boolean =
        runCatching { Design.current().config.enabled }.getOrDefault(true)

    @Composable
    fun rememberGrowAnimation(targetValue: Float): State<Float> {
        // If startVisible() is false, the first frame targets 0 and the launched effect then flips
        // it, so the value grows from 0 to targetValue. If it is true, the value starts at
        // targetValue with no grow.
        val visible = remember { mutableStateOf(AnimationSettings.startVisible()) }
        // With a Unit key this runs once each time the call enters composition. Later changes to
        // targetValue animate directly from the current value.
        LaunchedEffect(Unit) { visible.value = true }
        return animateFloatAsState(
            targetValue = if (!visible.value) 0f else targetValue,
            animationSpec = DsMotion.growSpec,
            label = "dsGrow"
        )
    }

    @Composable
    fun InfoCard(
        label: String,
        subtitle: String,
        modifier: Modifier = Modifier,
        primaryAction: String? = null,
        secondarySubtitle: String? = null,
        onPrimaryClick: (() -> Unit)? = null,
        onSecondaryClick: (@Composable () -> Unit)? = null,
    ) {
        // In Pro mode the whole card is drawn by ProComponents, and the return skips the default
        // layout.
        if (ProMode.isActive()) {
            ProComponents.RoleHolder(
                label,
                subtitle,
                modifier,
                primaryAction,
                secondarySubtitle,
                onPrimaryClick,
                onSecondaryClick
            )
            return
        }

        Column(
            modifier = modifier
                .fillMaxWidth()
                .cardSurface(Spacing.cardRadius)
                .padding(Spacing.cardPadding),
            verticalArrangement = Arrangement.spacedBy(Spacing.itemGap),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // A custom title slot replaces the default title text
            if (onSecondaryClick != null) {
                onSecondaryClick()
            } else {
                Text(
                    text = label,
                    modifier = Modifier.semantics { heading() },
                    style = Design.current().typography.title
                )
            }
            Text(
                text = subtitle,
                textAlign = TextAlign.Center,
                style = Design.current().typography.body
            )
            if (primaryAction != null) {
                Text(
                    text = primaryAction,
                    color = Design.current().textSecondary,
                    textAlign = TextAlign.Center,
                    style = Design.current().typography.caption
                )
            }
            // The button appears only when both its text and its callback are given. Either one
            // alone shows nothing.
            if (secondarySubtitle != null && onPrimaryClick != null) {
                AppButton(
                    secondarySubtitle,
                    onPrimaryClick,
                    Modifier.padding(top = Spacing.itemGap),
                    ButtonVariant.Tonal
                )
            }
        }
    }

    @Composable
    fun ErrorState(
        message: String,
        modifier: Modifier = Modifier,
        onRetry: (() -> Unit)? = null,
        retryLabel: String,
    ) {
        val isPro = ProMode.isActive()
        Column(
            modifier = modifier
                .fillMaxWidth()
                .cardSurface(if (isPro) 0.dp else Spacing.cardRadius)
                .padding(Spacing.cardPadding),
            verticalArrangement = Arrangement.spacedBy(Spacing.itemGap),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Merging makes the icon and both texts one accessibility node, read as a single
            // announcement. The retry button stays outside so it remains separately focusable.
            Column(
                modifier = Modifier.semantics(mergeDescendants = true) {},
                verticalArrangement = Arrangement.spacedBy(Spacing.itemGap),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                AppIcon(
                    AppIcons.error,
                    null,
                    tint = if (isPro) Design.current().textSecondary else Design.current().error,
                    size = if (isPro) 48.dp else Spacing.iconSize
                )
                // retryLabel is shown as the headline here, and message is the secondary line
                // below it.
                Text(
                    text = retryLabel,
                    textAlign = TextAlign.Center,
                    style = if (isPro) proTypography().headline else Design.current().typography.body
                )
                Text(
                    text = message,
                    color = Design.current().textSecondary,
                    textAlign = TextAlign.Center,
                    style = if (isPro) proTypography().body else Design.current().typography.caption
                )
            }
            // Without onRetry the card is informational only and has no button.
            if (onRetry != null) {
                AppButton(
                    "Try again",
                    onRetry,
                    Modifier.padding(top = Spacing.itemGap),
                    ButtonVariant.Tonal
                )
            }
        }
    }
}
