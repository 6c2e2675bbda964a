package app.ui

import android.content.Context
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Reading this before it is assigned throws UninitializedPropertyAccessException.
 */
lateinit var appContext: Context

/** Themed modal bottom sheet; delegates to the fallback sheet when fallback components are enabled. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ThemedBottomSheet(
    onDismissRequest: () -> Unit,
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit,
) {
    // The fallback path returns before any sheet state is remembered.
    if (useFallbackComponents()) {
        FallbackBottomSheet(onDismissRequest, modifier, content)
        return
    }
    // The sheet opens straight to full height and has no half-expanded stop.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    ModalBottomSheet(
        onDismissRequest = onDismissRequest,
        modifier = modifier,
        sheetState = sheetState,
        shape = themeTokens().shapes.sheet,
        containerColor = themeTokens().surface,
        contentColor = themeTokens().onSurface,
        tonalElevation = 0.dp,
        dragHandle = { BottomSheetDefaults.DragHandle() },
    ) {
        content()
    }
}

@Composable
fun ShimmerList(
    modifier: Modifier = Modifier,
    rows: Int,
    rowHeight: Dp = 16.dp,
    items: List<*>? = null,
) {
    if (useFallbackComponents()) {
        FallbackShimmerList(items, modifier, rowHeight, rows)
        return
    }
    val reduceMotion = isReducedMotion()
    // No animation when reduced motion is requested
    val progress =
        if (reduceMotion) {
            null
        } else {
            // One linear sweep takes 1280 ms, then it restarts at 0 with no reverse.
            rememberInfiniteTransition(label = "dsShimmer").animateFloat(
                initialValue = 0f,
                targetValue = 1f,
                animationSpec =
                    infiniteRepeatable(
                        animation = tween(1280, easing = LinearEasing),
                        repeatMode = RepeatMode.Restart,
                    ),
                label = "t",
            )
        }
    Column(
        modifier = modifier.fillMaxWidth().clearAndSetSemantics { },
        verticalArrangement = Arrangement.spacedBy(spacingSmall),
    ) {
        // A rows value of zero or less draws nothing.
        for (i in 0 until rows) {
            // The last row is shorter when there are several rows
            val fraction = if (i == rows - 1 && rows > 1) 0.6f else 1f
            Box(
                modifier =
                    Modifier.fillMaxWidth(fraction)
                        .height(rowHeight)
                        .clip(themeTokens().shapes.small)
                        .drawBehind {
                            // Sweep a soft highlight across the row, offset per row
                            val phase = ((progress?.value ?: 0f) + i * 0.15f) % 1f
                            // The highlight is centred at phase times the width, and the gradient
                            // spans one row width around it. At phase 0 only its right half is
                            // visible, at the row's left edge.
                            val center = size.width * phase
                            drawRect(
                                Brush.horizontalGradient(
                                    listOf(
                                        Color.Gray.copy(alpha = 0.2f),
                                        Color.Gray.copy(alpha = 0.35f),
                                        Color.Gray.copy(alpha = 0.2f),
                                    ),
                                    startX = center - size.width / 2f,
                                    endX = center + size.width / 2f,
                                ),
                            )
                        },
            )
        }
    }
}

@Composable
fun SkeletonRows(
    modifier: Modifier,
    rows: Int,
    showBadge: Boolean,
    announceAsLoading: Boolean = true,
) {
    val reduceMotion = isReducedMotion()
    // Pulsing alpha unless reduced motion is requested
    val pulse =
        if (!reduceMotion) {
            // Alpha goes from 1 to 0.6 and back, 1200 ms each way, so a full pulse takes 2400 ms.
            rememberInfiniteTransition(label = "ds-skel").animateFloat(
                initialValue = 1f,
                targetValue = 0.6f,
                animationSpec =
                    infiniteRepeatable(
                        animation = tween(1200, easing = standardEasing),
                        repeatMode = RepeatMode.Reverse,
                    ),
                label = "a",
            )
        } else {
            null
        }
    val color = themeTokens().placeholder
    Column(
        modifier =
            modifier.fillMaxWidth()
                .clearAndSetSemantics { }
                .graphicsLayer { alpha = pulse?.value ?: 1f },
    ) {
        repeat(rows) { idx ->
            Row(
                modifier =
                    Modifier.fillMaxWidth()
                        .heightIn(min = minRowHeight)
                        .padding(horizontal = spacingLarge, vertical = spacingSmall),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                if (showBadge) {
                    Box(modifier = Modifier.size(badgeSize).background(color, CircleShape))
                }
                Column(
                    modifier = Modifier.weight(1f).padding(start = if (showBadge) spacingMedium else 0.dp),
                    verticalArrangement = Arrangement.spacedBy(spacingSmall),
                ) {
                    Box(
                        modifier =
                            Modifier.fillMaxWidth(0.6f)
                                .height(spacingExtraSmall + spacingMedium)
                                .background(color, themeTokens().shapes.small),
                    )
                    Box(
                        modifier =
                            Modifier.fillMaxWidth(if (idx % 2 == 0) 0.9f else 0.75f)
                                .height(spacingMedium)
                                .background(color, themeTokens().shapes.small),
                    )
                }
            }
        }
    }
}

/** Label and value text above a themed slider */
@Composable
fun LabeledSlider(
    label: String,
    value: Float,
    onValueChange: (Float) -> Unit,
    valueText: String,
    modifier: Modifier = Modifier,
    valueRange: ClosedFloatingPointRange<Float>,
    steps: Int = 0,
    onValueChangeFinished: (() -> Unit)? = null,
    enabled: Boolean = true,
) {
    Column(modifier = modifier.fillMaxWidth()) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(
                label,
                modifier = Modifier.weight(1f).padding(end = spacingSmall),
                style = themeTokens().typography.title,
            )
            Text(
                valueText,
                color = themeTokens().primary,
                style = themeTokens().typography.body.merge(valueTextStyle()),
            )
        }
        Slider(
            value = value,
            onValueChange = onValueChange,
            modifier = Modifier.fillMaxWidth().semantics { stateDescription = valueText },
            enabled = enabled,
            valueRange = valueRange,
            steps = steps,
            onValueChangeFinished = onValueChangeFinished,
            colors =
                SliderDefaults.colors(
                    thumbColor = themeTokens().primary,
                    activeTrackColor = themeTokens().primary,
                    activeTickColor = themeTokens().onPrimary,
                    inactiveTrackColor = themeTokens().surfaceVariant,
                    inactiveTickColor = themeTokens().outline,
                ),
        )
    }
}

@Composable
fun ThemedSnackbarHost(hostState: SnackbarHostState, modifier: Modifier) {
    SnackbarHost(hostState, modifier, snackbar = { data -> Snackbar(data) })
}
