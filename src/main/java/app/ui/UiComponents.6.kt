package app.ui

import android.view.HapticFeedbackConstants
import androidx.compose.animation.Crossfade
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.unit.Dp

@Composable
fun FlipCard(
    flipped: Boolean,
    front: @Composable () -> Unit,
    back: @Composable () -> Unit,
    modifier: Modifier,
    haptics: Boolean = true,
) {
    // Without motion the faces simply cross-fade instead of rotating.
    if (Motion.isReduced() || !AppState.theme().motion.enabled) {
        Crossfade(
            targetState = flipped,
            modifier = modifier,
            animationSpec = Motion.fade(200),
            label = "ds-flip-calm",
        ) { showBack ->
            if (showBack) back() else front()
        }
        // Returning here skips the rotation state, so the reduced-motion path creates no rotation
        // animation.
        return
    }

    val rotation = animateFloatAsState(
        targetValue = if (flipped) 180f else 0f,
        animationSpec = Motion.flip(),
        label = "ds-flip",
    )
    val view = LocalView.current
    val density = LocalDensity.current.density
    // Past the halfway point of the rotation the back face is visible.
    val showBack = rotation.value >= 90f

    // Seeded with the starting side so the first composition never triggers a haptic; the check
    // below fires only on a real side change.
    val lastSide = remember { mutableStateOf(showBack) }
    LaunchedEffect(showBack) {
        if (haptics && lastSide.value != showBack) {
            view.performHapticFeedback(HapticFeedbackConstants.CLOCK_TICK)
        }
        lastSide.value = showBack
    }

    Box(
        modifier.graphicsLayer {
            rotationY = rotation.value
            // Scaled by screen density so the perspective depth looks the same on every screen.
            // For example, a density of 3.0 gives 36.
            cameraDistance = 12f * density
        }
    ) {
        if (showBack) {
            // The back face is mirrored so it reads correctly once rotated.
            Box(Modifier.graphicsLayer { rotationY = 180f }) {
                back()
            }
        } else {
            front()
        }
    }
}

@Composable
fun GroupRow(
    modifier: Modifier,
    interactionSource: MutableInteractionSource,
    clickable: Boolean,
    title: String,
    subtitle: String?,
    leading: (@Composable () -> Unit)?,
    value: String?,
    valueColor: Color,
    trailing: (@Composable () -> Unit)?,
    showChevron: Boolean,
    enabled: Boolean,
    destructive: Boolean,
) {
    val pressed by interactionSource.collectIsPressedAsState()
    val highlight = AppState.theme().pressedOverlay
    // Keeps the highlight's own colour at zero alpha rather than a plain transparent colour, so
    // the animation only fades the overlay and never shifts its hue midway.
    val backgroundTarget = if (!pressed || !enabled || !clickable) highlight.copy(alpha = 0f) else highlight
    val background = animateColorAsState(
        targetValue = backgroundTarget,
        animationSpec = if (pressed) Motion.pressIn() else Motion.pressOut(),
        label = "ds-group-row",
    )
    // Destructive takes precedence over enabled, so a disabled destructive row still uses the
    // danger colour.
    val titleColor = if (destructive) {
        AppState.theme().danger
    } else if (enabled) {
        AppState.theme().textPrimary
    } else {
        AppState.theme().textSecondary
    }
    // With a leading slot the divider starts where the text column begins.
    val dividerInset: Dp? = if (leading != null) {
        Spacing.horizontal + GroupRowTokens.leadingSize + Spacing.small
    } else {
        null
    }

    Row(
        modifier = applyPointerInput(modifier, dividerInset)
            .fillMaxWidth()
            .drawBehind { drawRect(background.value) }
            .heightIn(min = if (subtitle != null) GroupRowTokens.minHeightTwoLine else GroupRowTokens.minHeight)
            .padding(horizontal = Spacing.horizontal, vertical = Spacing.vertical),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        if (leading != null) {
            Box(Modifier.padding(end = Spacing.small)) {
                leading()
            }
        }
        Column(Modifier.weight(1f)) {
            Text(
                text = title,
                color = titleColor,
                style = getDefaultStyles().body,
            )
            if (subtitle != null) {
                Text(
                    text = subtitle,
                    color = AppState.theme().textSecondary,
                    style = getDefaultStyles().caption,
                )
            }
        }
        if (value != null) {
            Text(
                text = value,
                modifier = Modifier.padding(start = Spacing.small),
                color = valueColor,
                style = getDefaultStyles().body,
            )
        }
        // A trailing slot replaces the chevron; the chevron appears only when there is no trailing
        // content.
        if (trailing != null) {
            Box(Modifier.padding(start = Spacing.small)) {
                trailing()
            }
        } else if (showChevron) {
            showIndicator(
                resolvePalette(),
                null,
                Modifier.padding(start = Spacing.vertical),
                AppState.theme().textSecondary,
                Spacing.small + Spacing.tiny,
            )
        }
    }
}
