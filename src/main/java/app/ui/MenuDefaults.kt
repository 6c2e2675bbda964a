/*
 * Provides theme-derived helpers for menu styling and a modifier builder for overflow-menu
 * buttons. The style and color helpers read AppState.currentTheme on each call, so their results
 * follow whatever theme is current at that moment. overflowMenu stacks a layer clipped to the
 * shape, a press-driven scale layer and a clip. It then attaches either a plain click, or a
 * combined click with a haptic long press plus an accessibility long-click action. The same
 * interactionSource feeds both the scale and the click, so presses detected by the click drive the
 * scale.
 */
package app.ui

import android.view.HapticFeedbackConstants
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.onLongClick
import androidx.compose.ui.semantics.semantics
import kotlin.math.max
import kotlin.math.min

object MenuDefaults {
    /**
     * Reads as null when no provider is set above the caller; compositionLocalOf recomposes
     * readers when a provided value changes.
     */
    val MenuLocalContextLocal: ProvidableCompositionLocal<Any?> = compositionLocalOf { null }

    /**
     * Whether the clarity type style is active without expressive mode.
     */
    fun isClarityActive(): Boolean {
        val ext = AppState.currentTheme.extras
        // True only when typeStyle is exactly "clarity" and expressive is false; the DEFAULT
        // extras ("classic", expressive true) give false.
        if (ext.typeStyle == "clarity" && !ext.expressive) {
            return true
        }
        return false
    }

    /**
     * Accent color: the theme's tint if set, else the theme's accent color.
     */
    fun resolveAccentColor(): Color {
        // tintLight is an ARGB Int wrapped by Color(Int); when it is null, the theme's accentColor
        // is returned unchanged.
        val tintAccent = AppState.currentTheme.extras.tintLight
        if (tintAccent != null) {
            return Color(tintAccent)
        }
        return AppState.currentTheme.accentColor
    }

    /**
     * Pick a high-contrast text color for the given background: white unless the dark color contrasts more.
     */
    fun pickContrastingColor(colorParam: Color): Color {
        val white = Color.White
        // Each ratio is (larger + 0.05) / (smaller + 0.05) of the two UiComponents.toLinear
        // values, so it is at least 1 whatever the argument order; for example, values 0.2 and 1.0
        // give 1.05 / 0.25 = 4.2.
        val contrastWithWhite = (max(
            UiComponents.toLinear(colorParam), UiComponents.toLinear(white)
        ) + 0.05
            ) / (min(
            UiComponents.toLinear(colorParam), UiComponents.toLinear(white)
        ) + 0.05)
        val contrastWithDark = (max(
            UiComponents.toLinear(colorParam), UiComponents.toLinear(
                Color(0xFF111114)
            )
        ) + 0.05
            ) / (min(
            UiComponents.toLinear(colorParam), UiComponents.toLinear(
                Color(0xFF111114)
            )
        ) + 0.05)
        // Because of >=, a tie between the two ratios picks white.
        return if (contrastWithWhite >= contrastWithDark) {
            white
        } else {
            Color(0xFF111114)
        }
    }

    /**
     * Clickable with press scale and clipping to [shape]; with [onDismiss] set, also a long-click
     * action labelled [description] (default "More options").
     */
    @OptIn(ExperimentalFoundationApi::class)
    @Composable
    fun overflowMenu(
        modifier: Modifier,
        interactionSource: MutableInteractionSource,
        onClick: () -> Unit,
        enabled: Boolean,
        shape: Shape,
        roleHolder: Role?,
        label: String,
        weight: Float,
        onDismiss: (() -> Unit)?,
        description: String?
    ): Modifier {
        // Captured so the long-press handler can trigger haptic feedback on this view.
        val view = LocalView.current

        // Press scale, clamped to 0.98..1
        val scale = weight.coerceAtLeast(0.98f).coerceAtMost(1f)
        // Draws the content in a layer clipped to shape, before the press scale layer is added on
        // top.
        var base = modifier.composed { graphicsLayer(shape = shape, clip = true) }
        base = base.composed {
            // Observes the same interactionSource that the clickable below receives, so a press on
            // this element flips pressed and recomposes only this layer.
            val pressed by interactionSource.collectIsPressedAsState()
            // A disabled element never scales. For example, weight 0.9 is clamped to 0.98, so a
            // pressed, enabled button draws at 98%, and weight 1.2 becomes 1, so it never grows.
            val pressScale = if (enabled && pressed) scale else 1f
            graphicsLayer(scaleX = pressScale, scaleY = pressScale)
        }
        // A second clip after the scale layer, so drawing by the modifiers chained later is also
        // bounded by shape.
        base = base.clip(shape)

        // Both branches pass indication = null, so the scale layer is the only visual press
        // feedback.
        val finalModifier = when (onDismiss) {
            null -> {
                // Plain click only
                base.clickable(
                    interactionSource = interactionSource,
                    indication = null,
                    enabled = enabled,
                    onClickLabel = label,
                    role = roleHolder,
                    onClick = onClick
                )
            }
            else -> {
                // Click plus a long-click action
                val tooltip = description ?: "More options"
                // Keyed on view and onDismiss, so the lambda keeps its identity across
                // recompositions until either of them changes.
                val triggerHandler = remember(view, onDismiss) {
                    {
                        // The haptic pulse fires before onDismiss runs.
                        view.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)
                        onDismiss()
                    }
                }

                // Base button with click
                val clicked = base.combinedClickable(
                    interactionSource = interactionSource,
                    indication = null,
                    enabled = enabled,
                    onClickLabel = label,
                    role = roleHolder,
                    onLongClickLabel = tooltip,
                    onLongClick = triggerHandler,
                    onClick = onClick
                )

                // Expose the long-click action to accessibility services
                val tooltipTrigger = remember<SemanticsPropertyReceiver.() -> Unit>(tooltip, onDismiss) {
                    {
                        // The accessibility path calls onDismiss directly, without haptics, and
                        // returns true to report the action as handled.
                        onLongClick(label = tooltip) {
                            onDismiss()
                            true
                        }
                    }
                }
                // With mergeDescendants false, this node only adds the long-click action and does
                // not merge child semantics into it.
                clicked.semantics(mergeDescendants = false, properties = tooltipTrigger)
            }
        }

        // The result already starts with the caller's modifier, so callers should not chain that
        // modifier again.
        return finalModifier
    }
}
