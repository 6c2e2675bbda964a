/*
 * Jetpack Compose building blocks for the app's screens. They cover progress bars, rolling
 * numbers, sheets, loading placeholders, sliders, a flip card, window sizing and a two-pane split,
 * then the UiComponents object with rows, sections, fields, buttons, chips, menus, a date dialog
 * and swipe rows. Many entry points first check DS.isClarityActive and, when it is set, hand their
 * arguments to an alternate implementation and return. Colours, shapes and type are read from the
 * theme holders during composition, so a component follows a theme change when it recomposes.
 * ProvideAppTheme fills UiComponents.appContext, starts theme syncing and installs the
 * MaterialTheme that the Material widgets here draw from.
 */
package app.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.os.Build
import android.view.HapticFeedbackConstants
import android.view.View
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.Crossfade
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.ArrowBack
import androidx.compose.material.icons.automirrored.outlined.KeyboardArrowLeft
import androidx.compose.material.icons.automirrored.outlined.KeyboardArrowRight
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.SwipeToDismissBox
import androidx.compose.material3.SwipeToDismissBoxValue
import androidx.compose.material3.rememberSwipeToDismissBoxState
import androidx.compose.material3.DatePickerDialog
import androidx.compose.material3.DatePickerDefaults
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Shapes
import androidx.compose.material3.Surface
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderDefaults
import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.material3.Typography
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.lerp
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInParent
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.collapse
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.error
import androidx.compose.ui.semantics.expand
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.progressBarRangeInfo
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.toSize
import androidx.compose.ui.unit.sp
import androidx.core.view.WindowCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import kotlin.math.abs
import kotlin.math.max
import kotlinx.coroutines.launch
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.rounded.MoreVert
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.Switch
import androidx.compose.ui.layout.Layout
import androidx.compose.material3.FilterChip
import androidx.compose.material3.FilterChipDefaults
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import app.ui.UiComponents.showIndicator
import app.ui.UiComponents.LabeledCard
import app.ui.UiComponents.applyPointerInput
import app.ui.UiComponents.getBodyStyle
import app.ui.UiComponents.getDefaultStyles
import app.ui.UiComponents.rememberGrowAnimation
import app.ui.UiComponents.resolvePalette
import java.time.LocalDate


/**
 * Top-level holder, separate from UiComponents.appContext, which ProvideAppTheme fills; reading
 * this one before something assigns it throws UninitializedPropertyAccessException.
 */
lateinit var appContext: Context


/**
 * Horizontal bar that fills from the left over a track; the clarity design swaps in its own track
 * colour and a thinner maximum height.
 */
@Composable
fun ProgressBar(
    progress: Float,
    modifier: Modifier = Modifier,
    color: Color = ThemeSyncManager.get().last,
    height: Dp = BarDefaults.progressBarHeight,
) {
    // NaN maps to an empty bar and other values clamp into 0..1, so 1.7 draws full and -0.2 draws
    // empty.
    val fill = if (progress.isNaN()) 0f else progress.coerceIn(0f, 1f)
    // Grows from zero the first time it is shown unless motion is reduced; later changes animate
    // from the current width.
    val animated by rememberGrowAnimation(fill)
    val isClarity = DS.isClarityActive
    val trackColor = if (isClarity) ThemeSyncManager.get().clarityTrack else ThemeSyncManager.get().track
    // The clarity design caps the bar at 4dp.
    val barHeight = if (isClarity) minOf(height, 4.dp) else height
    Box(
        modifier = modifier.fillMaxWidth()
            .height(barHeight)
            .clip(ThemeColors.cornerShape())
            .drawBehind {
                drawRect(color = trackColor)
                // The track fills the whole clipped box, then the fill covers the left share:
                // progress 0.4 on a 300 px bar paints 120 px. The semantics below report the
                // clamped target, not the animated width, so accessibility reads the final value
                // at once.
                drawRect(color = color, size = size.copy(width = size.width * animated))
            }
            .semantics { progressBarRangeInfo = ProgressBarRangeInfo(fill, 0f..1f) }
    )
}

/**
 * Every change of value slides the new text up from below while the old text leaves upward,
 * whether the number rose or fell. During the transition both states are composed, so format runs
 * for the old and the new value.
 */
@Composable
fun RollingNumber(
    value: Int,
    modifier: Modifier,
    style: TextStyle = ThemeSyncManager.get().typography.numeric,
    format: (Int) -> String
) {
    // The slide distance is the full height of the text, so each digit string travels exactly one
    // line.
    AnimatedContent(
        targetState = value,
        modifier = modifier,
        transitionSpec = {
            (slideInVertically { it } + fadeIn()) togetherWith (slideOutVertically { -it } + fadeOut())
        },
        contentAlignment = Alignment.Center,
        label = "dsRoll"
    ) { target ->
        Text(text = format(target), style = style)
    }
}


/** Themed modal bottom sheet; delegates to the fallback sheet when fallback components are enabled. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ThemedBottomSheet(
    onDismissRequest: () -> Unit,
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit,
) {
    if (DS.isClarityActive) {
        FallbackBottomSheet(onDismissRequest, modifier, content)
        return
    }
    // Skipping the partial state makes the sheet open straight to full height, and a drag down
    // from there hides it instead of stopping halfway.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // Tonal elevation is zero so the container stays exactly the theme's surface colour, with no
    // elevation tint.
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


/**
 * Placeholder list in the theme's placeholder colour. Each row is a short title bar over a longer
 * body bar, with an optional round badge. Zero or negative rows give an empty column. The pulse is
 * applied as a layer alpha, so it only redraws and never recomposes the rows.
 */
@Composable
fun SkeletonRows(
    modifier: Modifier,
    rows: Int,
    showBadge: Boolean,
    announceAsLoading: Boolean = true,
) {
    // Checked once per composition; under reduced motion no infinite transition is created at all.
    val reduceMotion = Motion.isReduced()
    // Pulsing alpha unless reduced motion is requested
    val pulse =
        if (!reduceMotion) {
            // Alpha runs from 1 to 0.6 over 1200 ms and back again, one full pulse every 2.4 s.
            rememberInfiniteTransition(label = "ds-skel").animateFloat(
                initialValue = 1f,
                targetValue = 0.6f,
                animationSpec =
                    infiniteRepeatable(
                        animation = tween(1200, easing = Motion.standardEasing),
                        repeatMode = RepeatMode.Reverse,
                    ),
                label = "a",
            )
        } else {
            null
        }
    val color = themeTokens().placeholder
    // clearAndSetSemantics hides the fake rows from accessibility. With announceAsLoading the
    // whole block reads as one indeterminate progress node; without it, it reads as nothing.
    Column(
        modifier =
            modifier.fillMaxWidth()
                .clearAndSetSemantics { if (announceAsLoading) progressBarRangeInfo = ProgressBarRangeInfo.Indeterminate }
                .graphicsLayer { alpha = pulse?.value ?: 1f },
    ) {
        repeat(rows) { idx ->
            Row(
                modifier =
                    Modifier.fillMaxWidth()
                        .heightIn(min = Sizes.rowMinHeight)
                        .padding(horizontal = SpacingTokens.lg, vertical = SpacingTokens.sm),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                if (showBadge) {
                    Box(modifier = Modifier.size(Sizes.badge).background(color, CircleShape))
                }
                Column(
                    modifier = Modifier.weight(1f).padding(start = if (showBadge) SpacingTokens.md else 0.dp),
                    verticalArrangement = Arrangement.spacedBy(SpacingTokens.sm),
                ) {
                    // Title bar: 60% of the row width and xs + md tall.
                    Box(
                        modifier =
                            Modifier.fillMaxWidth(0.6f)
                                .height(SpacingTokens.xs + SpacingTokens.md)
                                .background(color, themeTokens().shapes.small),
                    )
                    // Even rows get a 90% body bar and odd rows a 75% one, so rows 0, 1 and 2 give
                    // 90%, 75% and 90%, and a stack looks ragged like real text.
                    Box(
                        modifier =
                            Modifier.fillMaxWidth(if (idx % 2 == 0) 0.9f else 0.75f)
                                .height(SpacingTokens.md)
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
                modifier = Modifier.weight(1f).padding(end = SpacingTokens.sm),
                style = themeTokens().typography.title,
            )
            Text(
                valueText,
                color = themeTokens().primary,
                style = themeTokens().typography.body.merge(getBodyStyle()),
            )
        }
        // stateDescription makes accessibility read the caller's formatted valueText instead of
        // the raw float. steps counts positions between the ends, so 4 steps over 0..1 allow 0,
        // 0.2, 0.4, 0.6, 0.8 and 1.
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

/**
 * Card that turns about its vertical axis to show back when flipped is true, with a tick haptic as
 * the visible face changes.
 */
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
        return
    }

    // 0 degrees shows the front and 180 the back; Motion.flip sets the timing.
    val rotation = animateFloatAsState(
        targetValue = if (flipped) 180f else 0f,
        animationSpec = Motion.flip(),
        label = "ds-flip",
    )
    val view = LocalView.current
    val density = LocalDensity.current.density
    // Past the halfway point of the rotation the back face is visible.
    val showBack = rotation.value >= 90f

    // Starts at the face shown on first composition, so the effect's first run sees no change and
    // gives no haptic.
    val lastSide = remember { mutableStateOf(showBack) }
    // Keyed on showBack, so it runs once each time the rotation crosses 90 degrees, not on every
    // animation frame. A flip reversed before halfway never crosses and stays silent.
    LaunchedEffect(showBack) {
        if (haptics && lastSide.value != showBack) {
            view.performHapticFeedback(HapticFeedbackConstants.CLOCK_TICK)
        }
        lastSide.value = showBack
    }

    Box(
        modifier.graphicsLayer {
            rotationY = rotation.value
            // Scaled by density so the perspective looks the same at every screen density.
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


/** The window's size in dp and how many columns of fields it fits (one per 300 dp; 0 below that). */
class WindowSize(val widthDp: Int, val heightDp: Int) {
    /**
     * Integer division: 720 dp gives 2 columns, 599 dp gives 1 and 1200 dp gives 4.
     */
    val columns: Int get() = widthDp / 300
    /** Under 400 dp (a narrow phone): rows that fit at 411 dp go on to a second line. */
    val narrow: Boolean get() = widthDp < 400
}

/**
 * Reads LocalConfiguration, so callers recompose and get a new size on rotation or resize.
 */
@Composable
fun windowSize(): WindowSize {
    val config = LocalConfiguration.current
    return WindowSize(config.screenWidthDp, config.screenHeightDp)
}

/**
 * Two panes: at 600 dp and wider side by side, [first] taking [splitFraction] of the width;
 * narrower, one at a time, [second] while [showSecond].
 */
@Composable
fun TwoPane(
    showSecond: Boolean,
    first: @Composable () -> Unit,
    second: @Composable () -> Unit,
    splitFraction: Float = 0.5f,
) {
    // Each weight must be above zero, so splitFraction must lie strictly between 0 and 1; at 0.4,
    // a 1000 dp window gives panes of 400 dp and 600 dp. On narrower windows the hidden pane
    // leaves composition, so its remembered state is dropped.
    if (windowSize().widthDp >= 600) {
        Row(Modifier.fillMaxSize()) {
            Box(Modifier.weight(splitFraction).fillMaxHeight()) { first() }
            Box(Modifier.weight(1f - splitFraction).fillMaxHeight()) { second() }
        }
    } else if (showSecond) {
        second()
    } else {
        first()
    }
}

/**
 * Shared kit of composables and modifier helpers; appContext is the only field, and every function
 * reads the theme holders when it is called.
 */
object UiComponents {
    /**
     * appContext is null until assigned, so every reader must handle null. A process-wide holder;
     * only a Context that outlives every screen belongs here, since the object outlives all views.
     */
    @SuppressLint("StaticFieldLeak")
    @JvmField
    var appContext: Context? = null

    // The modifier argument is not applied; the section always fills the available width.
    @Composable
    @JvmStatic
    fun expandableSection(
        title: String,
        modifier: Modifier = Modifier,
        subtitle: String? = null,
        collapsible: Boolean = false,
        initiallyExpanded: Boolean = true,
        content: @Composable ColumnScope.() -> Unit
    ) {
        if (DS.isClarityActive) {
            SwitchRowHelper.ExpandableSection(title, Modifier, subtitle, collapsible, initiallyExpanded, content)
            return
        }
        // Saved per title so the open/closed state survives recreation.
        val showContent = rememberSaveable("dsSection/$title") {
            // Content starts visible unless collapsible is true and initiallyExpanded is false. When
            // collapsible is false, the header has no click, no accessibility action and no
            // chevron, so nothing in this section can hide the content.
            mutableStateOf(!collapsible || initiallyExpanded)
        }
        // The chevron turns 90 degrees clockwise when the section opens and back when it closes.
        val arrowRotation by animateFloatAsState(
            targetValue = if (showContent.value) 90f else 0f,
            animationSpec = Motion.standard(),
            label = "dsChev"
        )
        Column(Modifier.fillMaxWidth()) {
            var headerModifier = Modifier.fillMaxWidth().padding(top = Spacing.small)
            // Only a collapsible header gets the click and the touch-target minimum height; a
            // fixed section's header is only as tall as its text.
            if (collapsible) {
                headerModifier = headerModifier
                    .pressable(onClick = { showContent.value = !showContent.value }, role = Role.Button)
                    .heightIn(min = Sizes.touchTarget)
            }
            Row(
                headerModifier.semantics {
                    if (collapsible) {
                        if (showContent.value) {
                            collapse {
                                showContent.value = false
                                true
                            }
                        } else {
                            expand {
                                showContent.value = true
                                true
                            }
                        }
                    }
                },
                verticalAlignment = Alignment.CenterVertically
            ) {
                Column(Modifier.weight(1f).padding(vertical = Spacing.regular)) {
                    Text(
                        title,
                        color = AppTheme.palette().textPrimary,
                        style = AppTheme.palette().typography.sectionTitle
                    )
                    if (subtitle != null) {
                        Text(
                            subtitle,
                            Modifier.padding(top = Spacing.gap),
                            color = AppTheme.palette().textSecondary,
                            style = AppTheme.palette().typography.caption
                        )
                    }
                }
                if (collapsible) {
                    showIndicator(
                        AppIcons.chevron(),
                        null,
                        Modifier.graphicsLayer { rotationZ = arrowRotation }.padding(horizontal = Spacing.xSmall),
                        if (showContent.value) AppTheme.palette().accent else AppTheme.palette().textSecondary
                    )
                }
            }
            // The divider sits under the header and stays visible while the content is hidden.
            Box(
                Modifier.fillMaxWidth()
                    .height(Dividers.thickness)
                    .background(AppTheme.palette().divider.copy(alpha = 0.6f), RectangleShape)
            )
            // Opening expands and fades in over 200 ms; closing shrinks and fades out faster, in
            // 120 ms.
            AnimatedVisibility(
                visible = showContent.value,
                enter = expandVertically(Motion.standard()) + fadeIn(Motion.fade(200)),
                exit = shrinkVertically(Motion.standard()) + fadeOut(Motion.fade(120))
            ) {
                Column { content() }
            }
        }
    }

    // Each option is a pair of key and label; a sliding indicator marks the selected key.
    @OptIn(ExperimentalLayoutApi::class)
    @Composable
    @JvmStatic
    fun choiceList(
        list: List<Pair<String, String>>,
        selected: String,
        onSelect: (String) -> Unit,
        modifier: Modifier = Modifier
    ) {
        if (DS.isClarityActive) {
            // indexOfFirst gives -1 when selected matches no key, and that -1 goes on to the
            // segmented control unchanged. The position callbacks map indices back to keys and
            // labels.
            val index = list.indexOfFirst { it.first == selected }
            SwitchRowHelper.SegmentedChoice(
                list.size,
                index,
                { position -> onSelect(list[position].first) },
                modifier,
                { position -> Text(list[position].second) }
            )
            return
        }
        // The view is captured once so the option click can give a haptic without reading a
        // composition local inside the callback.
        val v = LocalView.current
        // Maps each key to its bounds in the rows. If two options share a key,
        // whichever was positioned last wins.
        val optionBounds = remember { mutableStateMapOf<String, Rect>() }
        // Measured width of the whole flow; it is a key of the effect below, so the indicator
        // moves again when the options rewrap into different rows.
        val rowWidth = remember { mutableFloatStateOf(0f) }
        val indicatorX = remember { Animatable(0f) }
        val indicatorWidth = remember { Animatable(0f) }
        // Stays false until the first placement, so the first indicator position snaps into place
        // instead of sliding in from the corner.
        val placed = remember { mutableStateOf(false) }
        // Read from a state map during composition, so this composable recomposes when the
        // selected option's bounds arrive or change.
        val current = optionBounds[selected]
        // When selected has no bounds yet, or names no option, the effect stops and the indicator
        // keeps its last place.
        LaunchedEffect(selected, current, rowWidth.floatValue) {
            val bounds = current ?: return@LaunchedEffect
            if (placed.value) {
                // The left edge animates in a child coroutine while the width animates in this
                // one, so both move together; a change of key cancels both.
                launch { indicatorX.animateTo(bounds.left, Motion.standard()) }
                indicatorWidth.animateTo(bounds.width, Motion.standard())
            } else {
                indicatorX.snapTo(bounds.left)
                indicatorWidth.snapTo(bounds.width)
                placed.value = true
            }
        }
        // Options that don't fit the width go on to further rows, each option whole.
        FlowRow(
            modifier.clip(AppShapes.track)
                .background(AppTheme.palette().surface.copy(alpha = 0.55f), RectangleShape)
                .then(Modifier.drawBehind { drawRect(Color.White.copy(alpha = 0.04f)) })
                .padding(Spacing.regular)
                .onGloballyPositioned { rowWidth.floatValue = it.size.width.toFloat() }
                .drawBehind {
                    // Width stays 0 until the first placement, so no indicator is drawn before the
                    // options are measured. It sits on the selected option's row.
                    if (indicatorWidth.value > 0f) {
                        // Top and height come straight from the selected bounds without animation;
                        // only x and width slide. The radius is half the height, so a 40 px tall
                        // option gets a 20 px radius and fully round ends.
                        val height = current?.height ?: size.height
                        drawRoundRect(
                            color = AppTheme.palette().accent.copy(alpha = 0.2f),
                            topLeft = Offset(indicatorX.value, current?.top ?: 0f),
                            size = Size(indicatorWidth.value, height),
                            cornerRadius = CornerRadius(height / 2f)
                        )
                    }
                }
                .selectableGroup(),
            horizontalArrangement = Arrangement.spacedBy(Spacing.gap),
            verticalArrangement = Arrangement.spacedBy(Spacing.gap)
        ) {
            for (option in list) {
                val key = option.first
                val label = option.second
                val isSelected = key == selected
                // Each option records its bounds in the flow on every layout pass, which feeds the
                // indicator.
                Box(
                    Modifier.heightIn(min = Sizes.optionMinHeight)
                        .clip(AppShapes.option)
                        .onGloballyPositioned { coordinates ->
                            optionBounds[key] = Rect(coordinates.positionInParent(), coordinates.size.toSize())
                        }
                        .pressable(
                            onClick = {
                                if (!isSelected) {
                                    // Tapping the option that is already selected does nothing: no
                                    // haptic and no onSelect.
                                    v.performHapticFeedback(HapticFeedbackConstants.CLOCK_TICK)
                                    onSelect(key)
                                }
                            },
                            shape = AppShapes.option,
                            role = Role.RadioButton
                        )
                        .semantics { this.selected = isSelected }
                        .padding(horizontal = Spacing.medium, vertical = Spacing.xSmall),
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        label,
                        color = if (isSelected) AppTheme.palette().textPrimary else AppTheme.palette().textSecondary,
                        fontWeight = if (isSelected) FontWeight.SemiBold else FontWeight.Medium,
                        textAlign = TextAlign.Center,
                        style = AppTheme.palette().typography.label
                    )
                }
            }
        }
    }

    /** Title over a two-line status text. */
    @Composable
    @JvmStatic
    fun showLabeledText(
        wifiEnabled: String,
        status: String,
        modifier: Modifier = Modifier,
        selected: Color = AppTheme.tokens().textPrimary,
        style: TextStyle,
    ) {
        // The title takes one line and the status up to two, both cut with an ellipsis. The status
        // always uses the theme's small body style and secondary colour, while the title uses the
        // caller's style and colour.
        Column(modifier, verticalArrangement = Arrangement.spacedBy(Spacing.tight), horizontalAlignment = Alignment.Start) {
            Text(wifiEnabled, color = selected, overflow = TextOverflow.Ellipsis, maxLines = 1, style = style)
            val captionStyle = getDefaultStyles().bodySmall
            Text(
                status, color = AppTheme.tokens().textSecondary, overflow = TextOverflow.Ellipsis, maxLines = 2,
                style = captionStyle
            )
        }
    }

    /**
     * Counter row: title, a decrease button, the value and an increase button. Each press moves the
     * value by [time] (default 1) and stays within [flags]; [contentDescription] is the unit read
     * and shown after the value.
     */
    @OptIn(ExperimentalLayoutApi::class)
    @Composable
    @JvmStatic
    fun showCounterRow(
        title: String,
        status: Int,
        onCheckedChange: (Int) -> Unit,
        modifier: Modifier = Modifier,
        contentDescription: String = "",
        flags: IntRange,
        time: Int = 1,
    ) {
        val view = LocalView.current
        // The buttons and value go below the title when its longest word would not fit beside them.
        FlowRow(
            modifier.fillMaxWidth().heightIn(min = Sizes.rowMinHeight),
            horizontalArrangement = Arrangement.End, verticalArrangement = Arrangement.Center
        ) {
            Text(
                title, Modifier.weight(1f).align(Alignment.CenterVertically).padding(end = Spacing.medium()),
                style = AppTheme.tokens().typography.body
            )
            Row(Modifier.align(Alignment.CenterVertically), verticalAlignment = Alignment.CenterVertically) {
                val decreaseLabel = "Decrease " + title
                // Decrease is enabled only while status is strictly above flags.first. Increase is
                // enabled only while status is strictly below flags.last. At either bound the matching
                // button is disabled.
                val canDecrease = status > flags.first
                val decreaseIcon = AppIcons.remove()
                // Keyed on status, time and flags so the lambda never uses a stale value. The
                // result is clamped into flags: with flags 0..10 and time 3, decreasing from 2
                // sends 0, not -1. coerceIn throws on an empty range, so flags must hold at least
                // one value.
                val onDecrease = remember(view, onCheckedChange, status, time, flags) {
                    { performHaptic(view); onCheckedChange((status - time).coerceIn(flags)) }
                }
                showPanel(onDecrease, decreaseLabel, enabled = canDecrease, icon = decreaseIcon)
                // stateDescription joins value and unit with a space and trims, so an empty unit
                // reads "5", not "5 ". The visible text joins them with no space, as in "5%".
                val valueModifier = Modifier.widthIn(min = 56.dp).padding(horizontal = Spacing.large())
                    .semantics { stateDescription = "$status $contentDescription".trim() }
                RollingNumber(status, valueModifier, format = { "$it$contentDescription" })
                val increaseLabel = "Increase " + title
                val canIncrease = status < flags.last
                val increaseIcon = AppIcons.add()
                // From 9, with time 3 and flags 0..10, increase sends 12 clamped to 10. The button
                // then disables, because 10 is not below flags.last.
                val onIncrease = remember(view, onCheckedChange, status, time, flags) {
                    { performHaptic(view); onCheckedChange((status + time).coerceIn(flags)) }
                }
                showPanel(onIncrease, increaseLabel, enabled = canIncrease, icon = increaseIcon)
            }
        }
    }

    /** Switch row: the whole row toggles; [flags] enables it, [contentDescription] is a second line. */
    @Composable
    @JvmStatic
    fun showSwitchRow(
        title: String,
        status: Boolean,
        onCheckedChange: (Boolean) -> Unit,
        modifier: Modifier = Modifier,
        contentDescription: String? = null,
        flags: Boolean = true,
    ) {
        // The alternate design draws its own switch row.
        if (DS.isClarityActive) {
            SwitchRowHelper.SwitchRow(title, status, onCheckedChange, modifier, contentDescription, flags)
            return
        }
        val view = LocalView.current
        // The toggleable row and the press scale share this source, so the shrink follows presses
        // anywhere on the row.
        val interactionSource = remember { MutableInteractionSource() }
        // A pressed, enabled row shrinks to 98.5%.
        val scale = if (interactionSource.collectIsPressedAsState().value && flags) 0.985f else 1.0f
        val scaleState = animateFloatAsState(scale, Motion.pressSpec(), label = "dsSwitchRow")
        // Stays the same across recompositions unless the view or the callback changes; toggleable
        // calls it with the inverse of status.
        val onToggle = remember(view, onCheckedChange) { { checked: Boolean -> performHaptic(view); onCheckedChange(checked) } }
        // Order matters. The scale comes first so the clip, ripple and content all shrink
        // together. The clip before toggleable keeps the ripple inside the row shape, and the
        // padding after it keeps the padded area tappable.
        Row(
            modifier.fillMaxWidth()
                .graphicsLayer { scaleX = scaleState.value; scaleY = scaleState.value }
                .clip(app.ui.Shapes.rowShape())
                .toggleable(status, interactionSource, LocalIndication.current, flags, Role.Switch, onToggle)
                .heightIn(min = Sizes.rowMinHeight)
                .padding(Spacing.medium(), Spacing.medium()),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The title dims to the secondary colour when the row is disabled; the optional second
            // line is always secondary.
            Column(Modifier.weight(1f).padding(end = Spacing.small())) {
                Text(
                    title, color = if (flags) AppTheme.tokens().textPrimary else AppTheme.tokens().textSecondary,
                    style = AppTheme.tokens().typography.body
                )
                if (contentDescription != null) {
                    Text(contentDescription, color = AppTheme.tokens().textSecondary, style = AppTheme.tokens().typography.caption)
                }
            }
            // The switch itself takes no clicks; the row's toggleable handles them.
            Switch(status, null, enabled = flags)
        }
    }

    /** Text action: a label-styled, tappable text of at least touch-target size. */
    @Composable
    @JvmStatic
    fun showValueRow(
        title: String,
        onClick: () -> Unit,
        modifier: Modifier = Modifier,
        groupActionUnified: Boolean = true,
        newlyForcedStop: Boolean = false,
        action: Color = AppTheme.tokens().accent,
    ) {
        val minSize = Sizes.minTouchTarget
        val shape = app.ui.Shapes.buttonShape()
        // groupActionUnified is passed as applyInteractive's enabled flag, so when it is false the
        // text ignores taps and turns secondary grey. The box is at least touch-target size both
        // ways, even for a one-letter title.
        Box(
            applyInteractive(modifier.heightIn(min = minSize).widthIn(min = minSize), onClick, groupActionUnified, shape, Role.Button)
                .padding(horizontal = Spacing.small()),
            contentAlignment = Alignment.Center
        ) {
            // A true newlyForcedStop selects both the stronger style and an explicit bold weight.
            // Otherwise the weight is null and comes from the style.
            val textStyle = if (newlyForcedStop) getDefaultStyles().labelStrong else getDefaultStyles().label
            val textColor = if (groupActionUnified) action else AppTheme.tokens().textSecondary
            Text(title, color = textColor, fontWeight = if (newlyForcedStop) FontWeight.Bold else null, style = textStyle)
        }
    }

    // ── Unified Toggle ──
    @Composable
    fun SwitchToggle(checked: Boolean, modifier: Modifier = Modifier, enabled: Boolean = true) {
        val ctx = LocalView.current
        // Draw-only switch with no click handling, so the caller's container must flip checked.
        // enabled only fades the thumb to 60% white.
        val trackColor = if (checked) UiTheme.colors.primary else UiTheme.colors.control
        // An unchecked track gets a separator-coloured border; a checked one draws it transparent,
        // so the fill reads edge to edge.
        val trackBorder = if (checked) Color.Transparent else UiTheme.colors.separator
        val track by animateColorAsState(
            targetValue = trackColor,
            animationSpec = MotionTokens.durationFast<Color>(),
            label = "ds-toggle-track"
        )
        // The 51 dp track minus 2 dp padding on each side leaves 47 dp, and a 27 dp thumb then
        // travels 47 - 27 = 20 dp, which puts it flush right when checked.
        val thumbOffset by animateDpAsState(
            targetValue = if (checked) 20.dp else 0.dp,
            animationSpec = MotionTokens.spring(),
            label = "ds-toggle-thumb"
        )
        Box(modifier = modifier, contentAlignment = Alignment.Center) {
            Box(modifier = Modifier
                .size(width = 51.dp, height = 31.dp)
                .clip(ShapeTokens.pill)
                .background(track, RectangleShape)
                .border(Dimensions.strokeThin, trackBorder, ShapeTokens.pill)
                .padding(2.dp)
            ) {
                Box(modifier = Modifier.offset(x = thumbOffset, y = 0.dp)
                    .size(27.dp)
                    .shadow(2.dp, CircleShape)
                    .background(if (enabled) Color.White else Color.White.copy(alpha = 0.6f), CircleShape))
            }
        }
    }

    // ── Screen Header ──
    /**
     * Screen header with an optional back button, a title that fills the
     * remaining width and trailing actions.
     */
    @OptIn(ExperimentalLayoutApi::class)
    @Composable
    fun ScreenHeader(
        title: String,
        modifier: Modifier = Modifier,
                onBack: (() -> Unit)? = null,
        trailing: @Composable RowScope.() -> Unit = {}
    ) {
        // Passive motion mode uses the simplified header.
        if (DS.isClarityActive) {
            PassiveScreenHeader(title = title, modifier = modifier, onBack = onBack, trailing = trailing)
            return
        }
        // The trailing actions go below when the title's longest word would not fit beside them.
        FlowRow(modifier = modifier.fillMaxWidth().heightIn(min = SizeTokens.rowMinHeight).padding(horizontal = SpacingTokens.pageGutter),
            horizontalArrangement = Arrangement.End, verticalArrangement = Arrangement.Center
        ) {
            // Leading slot
            if (onBack != null) {
                // The back button appears only with onBack, and the title's start padding then
                // shrinks from lg to sm.
                showPanel(onClick = onBack, accessibilityLabel = "Back", icon = Icons.AutoMirrored.Outlined.ArrowBack, modifier = Modifier.align(Alignment.CenterVertically))
            }

            // Flexible slot — fills remaining width
            Text(text = title,
                modifier = Modifier.weight(1f).align(Alignment.CenterVertically).padding(
                    horizontal = if (onBack != null) SpacingTokens.sm else SpacingTokens.lg,
                    vertical = SpacingTokens.sm
                ).semantics { heading() },
                style = UiTheme.colors.typography.screenTitle
            )

            // Trailing slot
            Row(Modifier.align(Alignment.CenterVertically), verticalAlignment = Alignment.CenterVertically) { trailing() }
        }
    }

    // ── Expandable Section ──
    @Composable
    fun ExpandableSection(onClick: (() -> Unit)?, title: String, modifier: Modifier,
        count: Int = 0, trailingAction: (() -> Unit)? = null, testTag: String? = null, content: @Composable BoxScope.() -> Unit) {
        // With onClick the box becomes pressable and shrinks to 98.5% on press. testTag, or else
        // title, is the click label; trailingAction becomes the long-click action, labelled "More
        // options" only when it is present. Without onClick the modifier is used as it is.
        val interactiveMod = if (onClick != null) modifier
                    .let { applyInteractive(it, onClick = onClick, shape = ShapeTokens.large, description = testTag ?: title, pressedScale = 0.985f, badgeCount = trailingAction, active = if (trailingAction != null) "More options" else null) }
                else modifier
        // Negative counts take the 0 tint, and any count above 2 shares the 2 tint. In dark mode
        // that tint mixes 6.5% of chrome into the control colour, so count 7 looks the same as
        // count 2.
        val isDark = UiTheme.colors.isDarkMode
        // count selects the surface tint: 0, 1 or 2 and above
        val boxMod = interactiveMod
            .background(when (count.coerceIn(0, 2)) { 0 -> UiTheme.colors.surfaceRecessed; 1 -> if (isDark) UiTheme.colors.control else UiTheme.colors.surfaceRecessed; else -> if (isDark) lerp(UiTheme.colors.control, UiTheme.colors.chrome, 0.065f) else UiTheme.colors.ctrlActiveBg }, ShapeTokens.large)
            .clip(ShapeTokens.large)
            .semantics(mergeDescendants = true) { contentDescription = title }
            .padding(SpacingTokens.lg)
        // Descendants merge into one accessibility node described by title.
        Box(modifier = boxMod) {
            content()
        }
    }

    // ── Stepper Row ──
    @OptIn(ExperimentalLayoutApi::class)
    @Composable
    fun StepperRow(title: String, value: String, onDecrease: () -> Unit, onIncrease: () -> Unit, modifier: Modifier = Modifier, enabled: Boolean = true, editable: Boolean = true) {
        val ctx = LocalView.current
        // The arrows and value go below the title when its longest word would not fit beside them.
        FlowRow(modifier = modifier.fillMaxWidth().heightIn(min = SizeTokens.rowMinHeight), horizontalArrangement = Arrangement.End, verticalArrangement = Arrangement.Center) {
            Text(text = title, modifier = Modifier.weight(1f).align(Alignment.CenterVertically).padding(end = SpacingTokens.sm), style = UiTheme.colors.typography.actionStrong)
            Row(Modifier.align(Alignment.CenterVertically), verticalAlignment = Alignment.CenterVertically) {
                // These haptics call the view directly, so they fire even when isFlagEnabled would
                // silence performHaptic. editable becomes showPanel's interactive: false blocks
                // taps but keeps the full tint, while enabled false both blocks taps and dims the
                // arrow to 40%.
                showPanel(onClick = { ctx.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY); onDecrease() }, accessibilityLabel = "Decrease $title", enabled = enabled, interactive = editable, icon = Icons.AutoMirrored.Outlined.KeyboardArrowLeft)
                // At least 64 dp wide with tabular figures, so the arrows stay put while short
                // values change.
                Text(text = value, modifier = Modifier.widthIn(min = 64.dp).padding(horizontal = SpacingTokens.pageGutter), style = UiTheme.colors.typography.bodyStrong.merge(getBodyStyle()), textAlign = TextAlign.Center)
                showPanel(onClick = { ctx.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY); onIncrease() }, accessibilityLabel = "Increase $title", enabled = enabled, interactive = editable, icon = Icons.AutoMirrored.Outlined.KeyboardArrowRight)
            }
        }
    }

    @Composable
    @JvmStatic
    fun ProvideAppTheme(
        modifier: Modifier? = null,
        content: @Composable () -> Unit
    ) {
        val context = LocalContext.current
        // Filled once per process: the first composition stores the application context, never an
        // Activity, and later calls leave it alone.
        if (appContext == null) {
            appContext = context.applicationContext
        }

        // Runs on every recomposition of this function, not only once; the observer below runs it
        // again each time the lifecycle owner resumes.
        ThemeSyncManager.INSTANCE.startThemeSync(context)
        val lifecycleOwner = LocalLifecycleOwner.current
        // Keyed on the owner, so a new owner gets a fresh observer and the old one is removed;
        // onDispose also removes it when this leaves composition.
        DisposableEffect(lifecycleOwner) {
            val observer = LifecycleEventObserver { _, event ->
                if (event == Lifecycle.Event.ON_RESUME) {
                    ThemeSyncManager.INSTANCE.startThemeSync(context)
                }
            }
            lifecycleOwner.lifecycle.addObserver(observer)
            onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
        }

        val appSettings = ThemeStore.current()
        val hostView = LocalView.current
        // Runs after each successful composition: a light theme asks for dark status-bar icons and
        // a dark theme for light ones. The as? cast yields null, and the step is skipped, when the
        // view's context is not itself an Activity.
        SideEffect {
            val window = (hostView.context as? Activity)?.window ?: return@SideEffect
            WindowCompat.getInsetsController(window, hostView).isAppearanceLightStatusBars = !appSettings.isDark
        }

        val config = ThemeStore.current()
        val prefs = config.prefs
        // The dark and light schemes fill the same slots from ThemeStore and differ only in
        // errorContainer and the scrim fallback. When they are set, extras.tintLight replaces
        // onPrimary and extras.tintDark replaces the scrim.
        val scheme = if (config.isDark) {
            darkColorScheme(
                primary = ThemeStore.current().accent,
                onPrimary = config.extras.tintLight?.let { Color(it) } ?: ThemeStore.current().background,
                primaryContainer = ThemeStore.current().accentContainer,
                onPrimaryContainer = ThemeStore.current().onSurface,
                secondary = ThemeStore.current().secondary,
                onSecondary = ThemeStore.current().background,
                secondaryContainer = ThemeStore.current().accentContainer,
                onSecondaryContainer = ThemeStore.current().onSurface,
                background = ThemeStore.current().background,
                onBackground = ThemeStore.current().onSurface,
                surface = ThemeStore.current().surface,
                onSurface = ThemeStore.current().onSurface,
                surfaceVariant = ThemeStore.current().surfaceVariant,
                onSurfaceVariant = ThemeStore.current().textSecondary,
                error = ThemeStore.current().danger,
                onError = ThemeStore.current().background,
                errorContainer = Color(4283047720L),
                onErrorContainer = ThemeStore.current().onSurface,
                outline = config.outline,
                outlineVariant = ThemeStore.current().outlineVariant,
                scrim = config.extras.tintDark?.let { Color(it) } ?: Color(3422552064L),
                surfaceContainerHigh = ThemeStore.current().surface,
                surfaceContainerHighest = ThemeStore.current().surfaceVariant,
                surfaceContainerLow = config.surfaceLow,
                surfaceContainerLowest = ThemeStore.current().surface,
            )
        } else {
            lightColorScheme(
                primary = ThemeStore.current().accent,
                onPrimary = config.extras.tintLight?.let { Color(it) } ?: ThemeStore.current().background,
                primaryContainer = ThemeStore.current().accentContainer,
                onPrimaryContainer = ThemeStore.current().onSurface,
                secondary = ThemeStore.current().secondary,
                onSecondary = ThemeStore.current().background,
                secondaryContainer = ThemeStore.current().accentContainer,
                onSecondaryContainer = ThemeStore.current().onSurface,
                background = ThemeStore.current().background,
                onBackground = ThemeStore.current().onSurface,
                surface = ThemeStore.current().surface,
                onSurface = ThemeStore.current().onSurface,
                surfaceVariant = ThemeStore.current().surfaceVariant,
                onSurfaceVariant = ThemeStore.current().textSecondary,
                error = ThemeStore.current().danger,
                onError = ThemeStore.current().background,
                errorContainer = Color(4294366673L),
                onErrorContainer = ThemeStore.current().onSurface,
                outline = config.outline,
                outlineVariant = ThemeStore.current().outlineVariant,
                scrim = config.extras.tintDark?.let { Color(it) } ?: Color(2566914048L),
                surfaceContainerHigh = ThemeStore.current().surface,
                surfaceContainerHighest = ThemeStore.current().surfaceVariant,
                surfaceContainerLow = config.surfaceLow,
                surfaceContainerLowest = ThemeStore.current().surface,
            )
        }

        // large and extraLarge share the theme's large shape, so Material parts that ask for
        // either get the same corners.
        val shapes = Shapes(
            extraSmall = AppShapes.extraSmall(),
            small = AppShapes.small(),
            medium = AppShapes.medium(),
            large = ThemeStore.current().shapes.large,
            extraLarge = ThemeStore.current().shapes.large,
        )

        // Maps the theme's few styles onto Material's fifteen slots. Several display, headline and
        // title slots share the same style. labelLarge and labelMedium are the label style resized
        // to 14/20 sp and 12/16 sp.
        val typography = Typography(
            displayLarge = ThemeStore.current().typography.display,
            displayMedium = ThemeStore.current().typography.display,
            displaySmall = ThemeStore.current().typography.title,
            headlineLarge = ThemeStore.current().typography.title,
            headlineMedium = ThemeStore.current().typography.title,
            headlineSmall = ThemeStore.current().typography.subtitle,
            titleLarge = ThemeStore.current().typography.title,
            titleMedium = ThemeStore.current().typography.subtitle,
            titleSmall = ThemeStore.current().typography.label,
            bodyLarge = getDefaultStyles().body,
            bodyMedium = getDefaultStyles().body,
            bodySmall = getDefaultStyles().caption,
            labelLarge = ThemeStore.current().typography.label.copy(fontSize = 14.sp, lineHeight = 20.sp),
            labelMedium = ThemeStore.current().typography.label.copy(fontSize = 12.sp, lineHeight = 16.sp),
            labelSmall = ThemeStore.current().typography.caption,
        )

        MaterialTheme(
            colorScheme = scheme,
            shapes = shapes,
            typography = typography,
        ) {
            // The page and the text on it take the kit's background and text colour, as the cards do.
            Surface(color = scheme.background, content = content)
        }
    }

    /**
     * Picks the row chevron: the registry's ChevronRight when the phosphor icon set is chosen and
     * has that icon, otherwise MaterialIconSet.defaultIcon().
     */
    fun resolvePalette(): ImageVector {
        return if (ThemeStore.current().prefs.iconSet == "phosphor") {
            PhosphorIcons.find("ChevronRight") ?: MaterialIconSet.defaultIcon()
        } else {
            MaterialIconSet.defaultIcon()
        }
    }

    // Either switches between two colors at the halfway point or fades the surface color by the fraction
    fun selectColorByFraction(fraction: Float): Color {
        // LabeledCard passes 0.75, 0.55 and 0.3. Under reduced motion the first two give
        // surfaceVariant and 0.3 gives surfaceLow; otherwise they give surfaceVariant at 75%, 55%
        // and 30% alpha.
        if (MotionPrefs.isReduced()) {
            return if (fraction < 0.5f) ThemeStore.current().surfaceLow
            else ThemeStore.current().surfaceVariant
        }
        return ThemeStore.current().surfaceVariant.copy(alpha = fraction)
    }

    /**
     * The shape parameter named brush both clips and shapes the fill; composed defers the theme
     * read to each element's own composition.
     */
    fun applyBackground(
        modifier: Modifier,
        brush: Shape
    ): Modifier = modifier.composed {
        clip(brush).background(ThemeStore.current().surfaceVariant)
    }

    @Composable
    fun StatusCard(
        icon: ImageVector,
        label: String,
        onClick: () -> Unit,
        modifier: Modifier,
        badgeCount: Int = 0,
        accentColor: Color = ThemeStore.current().accent,
        sublabel: String,
        active: Boolean = true,
        muted: Boolean = false,
        highlighted: Boolean = false,
    ) {
        // highlighted turns the icon to the danger colour only while active; an inactive card
        // always shows textMuted.
        val iconColor = if (highlighted) ThemeStore.current().danger else accentColor

        // Clicks are off when active is false. sublabel serves as both the click label and the
        // merged content description. The card shrinks to 97% on press.
        Column(
            modifier = applyInteractive(
                modifier,
                onClick,
                enabled = active,
                shape = AppShapes.extraSmall(),
                description = sublabel,
                pressedScale = 0.97f,
            )
                .semantics(mergeDescendants = true) {
                    contentDescription = sublabel
                    selected = muted
                }
                .padding(vertical = Spacing.itemGap()),
            verticalArrangement = Arrangement.spacedBy(Spacing.itemGap()),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            val isDark = ThemeStore.current().isDark
            val tileColor = when (1.coerceIn(0, 2)) {
                0 -> ThemeStore.current().surfaceVariant
                1 -> if (isDark) ThemeStore.current().surfaceLow else ThemeStore.current().surfaceVariant
                else -> if (isDark) {
                    lerp(ThemeStore.current().surfaceLow, ThemeStore.current().onSurface, 0.065f)
                } else {
                    ThemeStore.current().background
                }
            }
            val tile = Modifier
                .size(IconSizes.tile)
                .background(tileColor, AppShapes.extraSmall())
            // muted adds an accent border around the icon tile.
            Box(
                modifier = if (muted) {
                    tile.border(Borders.thin, ThemeStore.current().accent, AppShapes.extraSmall())
                } else {
                    tile
                },
                contentAlignment = Alignment.Center,
            ) {
                showIndicator(
                    icon,
                    null,
                    Modifier,
                    if (active) iconColor else ThemeStore.current().textMuted,
                )

                // Zero or negative counts show no badge; 1 to 99 show the number, and 100 and up
                // show "99+".
                if (badgeCount > 0) {
                    SectionLabel(
                        if (badgeCount > 99) "99+" else badgeCount.toString(),
                        Modifier.align(Alignment.TopEnd),
                    )
                }
            }

            // The label wraps to two centred lines, then ends in an ellipsis.
            Text(
                text = label,
                modifier = Modifier.padding(horizontal = Spacing.textInset),
                color = if (active) ThemeStore.current().textSecondary else ThemeStore.current().textMuted,
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                style = getDefaultStyles().labelSmall,
            )
        }
    }

    /**
     * Appends a SizeHolder element built from the given Dp and true; groupRow passes its divider
     * inset here, null when the row has no leading slot.
     */
    fun applyPointerInput(
        modifier: Modifier,
        onDoubleTap: Dp? = null,
    ): Modifier = modifier.then(
        SizeHolder(onDoubleTap, true)
    )

    @Composable
    fun AnimatedNumberText(
        frequency: Float,
        modifier: Modifier,
        text: TextStyle,
        color: Color,
        descendingIndices: (Float) -> String,
    ) {
        // A one-slot array keeps the previous value across recompositions without being state, so
        // updating it triggers no recomposition.
        val lastValue = remember { floatArrayOf(frequency) }

        // Small steps (within 5% of the previous value) animate faster
        val isSmallChange = remember(frequency) {
            val previous = lastValue[0]
            lastValue[0] = frequency
            // remember keyed on frequency runs this block once per new value and stores the new
            // value as it compares. From 200 to 205: 5 <= 200 × 0.05 = 10, a small step, so 120
            // ms. From 0.5 to 0.56 the floor of 1 applies: 0.06 > 0.05, a large step, so 320 ms.
            abs(frequency - previous) <= max(1f, abs(previous)) * 0.05f
        }

        val animationSpec = if (isSmallChange) {
            Motion.spec<Float>(120)
        } else {
            Motion.spec<Float>(320)
        }

        // Only the target comes from frequency; descendingIndices formats every animated frame, so
        // the text passes through the values in between.
        val animatedValue by animateFloatAsState(
            targetValue = frequency,
            animationSpec = animationSpec,
            label = "dsNumber",
        )

        Text(
            text = descendingIndices(animatedValue),
            modifier = modifier,
            color = color,
            style = text.merge(getBodyStyle()),
        )
    }

    /**
     * Makes any element pressable. composed gives each use its own interaction source and scale
     * animation. indication supplies the semantics Role, badgeCount the long-click action and
     * active the long-click label.
     */
    @OptIn(ExperimentalFoundationApi::class)
    fun applyInteractive(
        modifier: Modifier,
        onClick: () -> Unit,
        enabled: Boolean = true,
        shape: Shape = AppShapes.extraSmall(),
        indication: Role = Role.Button,
        description: String? = null,
        pressedScale: Float = 0.97f,
        badgeCount: (() -> Unit)? = null,
        active: String? = null,
    ): Modifier = modifier.composed {
        val interactionSource = remember { MutableInteractionSource() }
        val pressed by interactionSource.collectIsPressedAsState()
        val scale by animateFloatAsState(if (pressed) pressedScale else 1f)
        // Scaling comes before the clip and the clickable, so the ripple and the clipped content
        // shrink together. With pressedScale 0.97, a 100 dp card draws 97 dp wide while pressed,
        // and its layout size does not change.
        graphicsLayer {
            scaleX = scale
            scaleY = scale
        }
            .clip(shape)
            .combinedClickable(
                interactionSource = interactionSource,
                indication = LocalIndication.current,
                enabled = enabled,
                onClickLabel = description,
                role = indication,
                onLongClickLabel = active,
                onLongClick = badgeCount,
                onClick = onClick,
            )
    }

    /* ---------- Thin divider line ---------- */

    @Composable
    fun DivisionLine(modifier: Modifier, @Suppress("UNUSED_PARAMETER") opacity: Float) {
        // Full-width line, Dimens.dividerThickness tall, in the divider colour at 60% alpha.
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
        // Below the threshold the curve is linear: 0.02 gives about 0.00155. Above it the power
        // curve applies: 0.5 gives (0.555 / 1.055)^2.4, about 0.214.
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
        // The open flag is plain remember, so the menu starts closed again after recreation.
        var expanded by remember { mutableStateOf(false) }
        val arrowRotation by animateFloatAsState(
            targetValue = if (expanded) 180f else 0f,
            animationSpec = DsMotion.chevronSpec,
            label = "dsDropChev"
        )
        val view = LocalView.current
        Box(modifier = modifier) {
            // A read-only field with a no-op change handler that only displays the chosen option's
            // label; it never edits value.
            LabeledCard(
                secondaryText = optionLabel(value),
                onValueChange = {},
                modifier = Modifier.fillMaxWidth().semantics { contentDescription?.let { this.contentDescription = it } },
                label = label,
                trailingContent = {
                    Icon(
                        imageVector = Icons.Filled.ArrowDropDown,
                        contentDescription = null,
                        modifier = Modifier.rotate(arrowRotation)
                    )
                },
                readOnly = true,
                enabled = enabled,
                singleLine = true,
                placeholderText = placeholder,
                inputError = false,
            )
            // Transparent layer over the read-only field that opens the menu
            Box(
                modifier = Modifier
                    .matchParentSize()
                    .padding(bottom = 0.dp)
                    .clip(DsShapes.control)
                    .pressable({ expanded = !expanded }, true, DsShapes.control, Role.DropdownList)
                    .semantics {
                        // The overlay is what accessibility focuses: label is its description and
                        // the current option's label is its state.
                        this.contentDescription = label
                        stateDescription = optionLabel(value)
                    }
            )
            // The menu is at least 200 dp wide, and dismissing it from outside just clears
            // expanded.
            DropdownMenu(
                expanded = expanded,
                onDismissRequest = { expanded = false },
                modifier = Modifier.widthIn(min = 200.dp),
                shape = ProComponents.menuShape,
                containerColor = ProComponents.menuContainerColor,
                tonalElevation = 0.dp,
            ) {
                // Each option is compared with value by equals to bold the current one. Choosing
                // gives a haptic, calls onSelected, then closes the menu. An empty options list
                // opens an empty menu.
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
     * Any exception while reading the design config counts as enabled, so haptics stay on when the
     * config cannot be read.
     */
    @JvmStatic
    fun isFlagEnabled(): Boolean =
        runCatching { Design.current().config.enabled }.getOrDefault(true)

    @Composable
    fun rememberGrowAnimation(targetValue: Float): State<Float> {
        // Under reduced motion this starts true, so the first frame already shows the target.
        // Otherwise it starts false, the first target is 0, and the effect then flips it so the
        // value grows from 0 with growSpec. Later target changes animate in both cases.
        val visible = remember { mutableStateOf(Motion.isReduced()) }
        LaunchedEffect(Unit) { visible.value = true }
        return animateFloatAsState(
            targetValue = if (!visible.value) 0f else targetValue,
            animationSpec = DsMotion.growSpec,
            label = "dsGrow"
        )
    }

    @Composable
    @JvmStatic
    fun InfoCard(
        label: String,
        subtitle: String,
        modifier: Modifier = Modifier,
        primaryAction: String? = null,
        secondarySubtitle: String? = null,
        onPrimaryClick: (() -> Unit)? = null,
        onSecondaryClick: (@Composable () -> Unit)? = null,
    ) {
        if (DS.isClarityActive) {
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
            // primaryAction is shown as caption text, not as a button.
            if (primaryAction != null) {
                Text(
                    text = primaryAction,
                    color = Design.current().textSecondary,
                    textAlign = TextAlign.Center,
                    style = Design.current().typography.caption
                )
            }
            // The tonal button needs both secondarySubtitle, its text, and onPrimaryClick, its
            // action; either one alone shows nothing.
            if (secondarySubtitle != null && onPrimaryClick != null) {
                ActionButton(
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
        title: String,
    ) {
        // The clarity look squares the card's corners, grows the icon to 48 dp, greys the icon and
        // switches to the headline and body styles.
        val isPro = DS.isClarityActive
        Column(
            modifier = modifier
                .fillMaxWidth()
                .cardSurface(if (isPro) 0.dp else Spacing.cardRadius)
                .padding(Spacing.cardPadding),
            verticalArrangement = Arrangement.spacedBy(Spacing.itemGap),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Icon, title and message merge into one accessibility node that is read together,
            // while the retry button stays a separate focus stop.
            Column(
                modifier = Modifier.semantics(mergeDescendants = true) {},
                verticalArrangement = Arrangement.spacedBy(Spacing.itemGap),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                showIndicator(
                    AppIcons.error,
                    null,
                    tint = if (isPro) Design.current().textSecondary else Design.current().error,
                    size = if (isPro) 48.dp else Spacing.iconSize
                )
                // The title is the headline, and message is the secondary line below it.
                Text(
                    text = title,
                    textAlign = TextAlign.Center,
                    style = if (isPro) getDefaultStyles().headline else Design.current().typography.body
                )
                Text(
                    text = message,
                    color = Design.current().textSecondary,
                    textAlign = TextAlign.Center,
                    style = if (isPro) getDefaultStyles().body else Design.current().typography.caption
                )
            }
            // Without a retry callback there is no button.
            if (onRetry != null) {
                ActionButton(
                    "Try again",
                    onRetry,
                    Modifier.padding(top = Spacing.itemGap),
                    ButtonVariant.Tonal
                )
            }
        }
    }

    @JvmStatic
    fun performHaptic(view: View) {
        if (isFlagEnabled()) {
            // UPSIDE_DOWN_CAKE and later get the segment tick and older versions the clock tick;
            // nothing fires when isFlagEnabled is false.
            val feedbackConstant = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                HapticFeedbackConstants.SEGMENT_TICK
            } else {
                HapticFeedbackConstants.CLOCK_TICK
            }
            view.performHapticFeedback(feedbackConstant)
        }
    }

    @Composable
    @JvmStatic
    fun SectionLabel(
        text: String,
        modifier: Modifier = Modifier,
    ) {
        // Full width, with the inset on both sides and extra space above.
        Text(
            text = text,
            modifier = modifier
                .fillMaxWidth()
                .padding(start = Spacing.inset, top = Spacing.sectionTop, end = Spacing.inset),
            color = appPalette.textSecondary,
            style = getDefaultStyles().sectionLabel,
        )
    }

    /** Text field with a focus-tracking border, optional clear button and password toggle. */
    @Composable
    @JvmStatic
    fun LabeledCard(
        secondaryText: String,
        onValueChange: (String) -> Unit,
        modifier: Modifier,
        label: String? = null,
        placeholderText: String? = null,
        leadingText: String? = null,
        leadingContent: (@Composable () -> Unit)? = null,
        trailingContent: (@Composable () -> Unit)? = null,
        singleLine: Boolean = false,
        minLines: Int = 1,
        maxLines: Int = if (singleLine) 1 else Int.MAX_VALUE,
        keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
        keyboardActions: KeyboardActions = KeyboardActions.Default,
        visualTransformation: VisualTransformation = VisualTransformation.None,
        enabled: Boolean = true,
        readOnly: Boolean = false,
        inputError: Boolean = false,
        supportingText: String? = null,
        isPassword: Boolean = false,
        isNumericInput: Boolean = false,
        showClearButton: Boolean = true,
        shape: Shape = ShapeTokens.field,
    ) {
        // One interaction source feeds both the TextField and the focus flag that drives the
        // border.
        val interactionSource = remember { MutableInteractionSource() }
        val isFocused by interactionSource.collectIsFocusedAsState()
        // Password visibility is local and resets to hidden when the field leaves composition.
        var passwordVisible by remember { mutableStateOf(false) }

        // Plain text keyboards switch to the password or number layout when requested
        val effectiveKeyboardOptions = when {
            // Only a Text keyboard is overridden, and password wins over numeric: both flags with
            // Text give Password, while a NumberPassword passed by the caller stays.
            isPassword && keyboardOptions.keyboardType == KeyboardType.Text ->
                keyboardOptions.copy(keyboardType = KeyboardType.Password)
            isNumericInput && keyboardOptions.keyboardType == KeyboardType.Text ->
                keyboardOptions.copy(keyboardType = KeyboardType.Number)
            else -> keyboardOptions
        }
        // While the password is hidden, the caller's visualTransformation is replaced; it applies
        // again once the password is shown.
        val effectiveTransformation =
            if (isPassword && !passwordVisible) PasswordVisualTransformation() else visualTransformation

        // Error beats focus, and focus beats idle: a field in error keeps the error colour even
        // while focused.
        val edgeColor by animateColorAsState(
            targetValue = if (inputError) {
                appPalette.error
            } else if (isFocused) {
                appPalette.accent
            } else {
                appPalette.border
            },
            animationSpec = Motion.spec(120),
            label = "dsFieldEdge",
        )

        // The clear button shows only for an enabled, editable, non-password field that has text.
        // It calls onValueChange with "", so the caller's state must accept the empty string for
        // the field to clear.
        val showClear = showClearButton && enabled && !readOnly && !isPassword && secondaryText.isNotEmpty()
        // Any trailing element creates the trailing row; the password toggle counts even with no
        // other content.
        val hasTrailing = trailingContent != null || showClear || isPassword

        Column(
            modifier = modifier.semantics {
                // The error text is announced only when the field is in error and there is
                // supporting text to say.
                if (inputError && supportingText != null) {
                    error(supportingText)
                }
            },
        ) {
            /**
             * Renders Leading Content if available
             * Renders Text if not
             * */
            val leadingContentHolder: (@Composable () -> Unit)? =
                if (leadingContent != null) leadingContent else if (leadingText != null) {
                    {
                        Text(text = leadingText)
                    }
                } else null

            // All Material indicator colours below are transparent, so the border modifier here is
            // the only outline: thin at rest, and the focused width while focused or in error.
            TextField(
                value = secondaryText,
                onValueChange = onValueChange,
                modifier = Modifier
                    .fillMaxWidth()
                    .heightIn(min = Sizes.rowMinHeight)
                    .border(
                        width = if (!isFocused && !inputError) Borders.thin else BorderWidths.focused,
                        color = edgeColor,
                        shape = shape,
                    ),
                enabled = enabled,
                readOnly = readOnly,
                textStyle = appPalette.typography.field,
                label = if (label != null) {
                    { Text(text = label) }
                } else null,
                placeholder = if (placeholderText != null) {
                    { Text(text = placeholderText) }
                } else null,
                leadingIcon = leadingContentHolder,
                trailingIcon = if (hasTrailing) {
                    {
                        // The caller's trailing content comes first, then the clear button, then
                        // the lock toggle.
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            trailingContent?.invoke()
                            if (showClear) {
                                IconButton(onClick = { onValueChange("") }) {
                                    Icon(imageVector = Icons.Filled.Close, contentDescription = null)
                                }
                            }
                            if (isPassword) {
                                IconButton(onClick = { passwordVisible = !passwordVisible }) {
                                    Icon(imageVector = Icons.Filled.Lock, contentDescription = null)
                                }
                            }
                        }
                    }
                } else null,
                isError = inputError,
                visualTransformation = effectiveTransformation,
                keyboardOptions = effectiveKeyboardOptions,
                keyboardActions = keyboardActions,
                singleLine = singleLine,
                maxLines = maxLines,
                minLines = minLines,
                interactionSource = interactionSource,
                shape = shape,
                colors = TextFieldDefaults.colors(
                    focusedTextColor = appPalette.textPrimary,
                    unfocusedTextColor = appPalette.textPrimary,
                    disabledTextColor = appPalette.textSecondary,
                    errorTextColor = appPalette.textPrimary,
                    focusedContainerColor = selectColorByFraction(0.75f),
                    unfocusedContainerColor = selectColorByFraction(0.55f),
                    disabledContainerColor = selectColorByFraction(0.3f),
                    errorContainerColor = appPalette.error.copy(alpha = 0.1f),
                    cursorColor = appPalette.accent,
                    errorCursorColor = appPalette.error,
                    focusedIndicatorColor = Color.Transparent,
                    unfocusedIndicatorColor = Color.Transparent,
                    disabledIndicatorColor = Color.Transparent,
                    errorIndicatorColor = Color.Transparent,
                    focusedLabelColor = appPalette.accent,
                    unfocusedLabelColor = appPalette.textSecondary,
                    disabledLabelColor = appPalette.textSecondary,
                    errorLabelColor = appPalette.error,
                    focusedPlaceholderColor = appPalette.textSecondary,
                    unfocusedPlaceholderColor = appPalette.textSecondary,
                    errorPlaceholderColor = appPalette.textSecondary,
                    focusedLeadingIconColor = appPalette.textSecondary,
                    unfocusedLeadingIconColor = appPalette.textSecondary,
                    errorLeadingIconColor = appPalette.error,
                    focusedTrailingIconColor = appPalette.textSecondary,
                    unfocusedTrailingIconColor = appPalette.textSecondary,
                    errorTrailingIconColor = appPalette.error,
                ),
            )

            // The helper text turns the error colour along with the field.
            if (supportingText != null) {
                Text(
                    text = supportingText,
                    modifier = Modifier.padding(start = Spacing.inset, top = Spacing.helperTop),
                    color = if (inputError) appPalette.error else appPalette.textSecondary,
                    style = appPalette.typography.helper,
                )
            }
        }
    }

    // Settings rows, labelled tile grids and overflow menus, written against the
    // composer directly. applyInteractive, getBodyStyle, showIndicator and showPanel
    // are declared elsewhere in this object.

    /** Settings row: leading slot, title with optional subtitle, and a trailing slot or selection mark. */
    @Composable
    @JvmStatic
    fun showSettingRow(
        label: String?,
        modifier: Modifier = Modifier,
        subtitle: String? = null,
        leading: (@Composable () -> Unit)? = null,
        trailing: (@Composable () -> Unit)? = null,
        onClick: (() -> Unit)? = null,
        enabled: Boolean = true,
        selected: Boolean = false,
    ) {
        // The alternate style takes over the whole row and returns early.
        if (DS.isClarityActive) {
            AlternateComponents.SettingsRow(label, modifier, subtitle, leading, trailing, onClick, enabled, selected)
            return
        }
        val fillModifier = modifier.fillMaxWidth()
        // Only a row with onClick responds to taps and shrinks to 98.5% on press; enabled matters
        // only then.
        Row(
            (if (onClick != null) applyInteractive(fillModifier, onClick, enabled, pressedScale = 0.985f) else fillModifier)
                .heightIn(min = Sizes.rowMinHeight)
                .padding(Spacing.rowPadding(), Spacing.rowPadding()),
            verticalAlignment = Alignment.CenterVertically
        ) {
            if (leading != null) {
                Box(Modifier.padding(end = Spacing.itemGap()), contentAlignment = Alignment.TopStart) { leading() }
            }
            Column(Modifier.weight(1f)) {
                // A null label shows an empty line, so the subtitle keeps its place.
                Text(label ?: "", color = AppTheme.current().textPrimary, style = AppTheme.current().typography.body)
                if (subtitle != null) {
                    Text(subtitle, color = AppTheme.current().textSecondary, style = AppTheme.current().typography.bodySmall)
                }
            }
            // trailing wins over the selection mark; the mark needs both selected and onClick, so
            // a row that cannot be clicked never shows it.
            if (trailing != null) {
                Box(Modifier.padding(start = Spacing.itemGap()), contentAlignment = Alignment.TopStart) { trailing() }
            } else if (selected && onClick != null) {
                showIndicator(
                    AppIcons.selectedIndicator(), null, Modifier.padding(start = Spacing.itemGap()),
                    AppTheme.current().textSecondary
                )
            }
        }
    }

    /**
     * Labelled tile grid of (title, value) pairs. An empty list yields the grid container with no
     * tiles.
     */
    @Composable
    fun WeeklyTiles(list: List<Pair<String, String>>, modifier: Modifier = Modifier, columns: Int) {
        // Four or more columns count as wide, which switches the value text to the compact body
        // style.
        val wide = columns >= 4
        // Rebuild the measure policy when the column count changes.
        val measurePolicy = remember(columns, wide) { GridMeasurePolicy(columns, wide) }
        // Each pair becomes one child, in list order, for GridMeasurePolicy to place; titles wrap
        // to two lines and values stay on one.
        Layout(
            content = {
                for ((title, value) in list) {
                    Column {
                        Text(
                            title, color = AppTheme.current().textSecondary, overflow = TextOverflow.Ellipsis,
                            maxLines = 2, style = AppTheme.current().typography.label
                        )
                        val valueStyle = (if (wide) AppTheme.current().typography.bodyCompact else AppTheme.current().typography.body)
                            .merge(getBodyStyle())
                        Text(
                            value, color = AppTheme.current().textPrimary, overflow = TextOverflow.Ellipsis,
                            maxLines = 1, style = valueStyle
                        )
                    }
                }
            },
            modifier = modifier.fillMaxWidth(),
            measurePolicy = measurePolicy
        )
    }

    /**
     * Overflow menu trigger plus its dropdown of [list] (ButtonOptions). The menu's open state is
     * stored here, so callers don't pass it.
     */
    @Composable
    @JvmStatic
    fun showOverflowMenu(
        list: List<ButtonOptions>,
        modifier: Modifier = Modifier,
        label: String = "More options",
        subtitle: String? = null,
        // Registry lookup first; the rounded "more vert" vector only when the registry has no
        // "More" entry.
        leadingIcon: ImageVector = PhosphorIcons.find("More") ?: Icons.Rounded.MoreVert,
    ) {
        // The menu starts closed.
        val menuOpen = remember { mutableStateOf(false) }
        // The menu is anchored to this box, so it drops from the trigger. Tapping the trigger only
        // opens the menu.
        Box(modifier, contentAlignment = Alignment.TopStart) {
            // With a subtitle, the panel shows label and subtitle and no icon. Without one, it
            // shows the icon.
            if (subtitle != null) {
                showPanel({ menuOpen.value = true }, label, subtitle = subtitle)
            } else {
                showPanel({ menuOpen.value = true }, label, icon = leadingIcon)
            }
            // Dismissal clears menuOpen, and each item clears it too before running its action.
            AppDropdownMenu(menuOpen.value, { menuOpen.value = false }, list)
        }
    }

    /**
     * Dropdown wrapper. `expanded` and `onDismissRequest` are forwarded unchanged; each item
     * closes the menu, then runs its action.
     */
    @Composable
    fun AppDropdownMenu(
        expanded: Boolean,
        onDismissRequest: () -> Unit,
        items: List<ButtonOptions>,
    ) {
        // Shape and container colour always come from AlternateComponents; only the item text
        // style follows the clarity flag, body when it is set and label otherwise.
        val alternate = DS.isClarityActive
        DropdownMenu(
            expanded, onDismissRequest, shape = AlternateComponents.menuShape(),
            containerColor = AlternateComponents.menuContainerColor(), tonalElevation = 0.dp
        ) {
            // A non-emphasized item passes a null weight, so the style's own weight applies.
            for (item in items) {
                DropdownMenuItem(
                    text = {
                        Text(
                            item.label,
                            fontWeight = if (item.emphasized) FontWeight.SemiBold else null,
                            style = if (alternate) getDefaultStyles().body else getDefaultStyles().label
                        )
                    },
                    onClick = { onDismissRequest(); item.onClick() },
                    leadingIcon = item.icon?.let { icon -> { showIndicator(icon, null) } },
                )
            }
        }
    }

    @Composable
    @JvmStatic
    fun showTitledContent(
        title: String,
        modifier: Modifier = Modifier,
        topAction: (() -> Unit)?,
        topActionLabel: String,
        trailing: @Composable RowScope.() -> Unit
    ) {
        Box(modifier.fillMaxWidth().heightIn(min = Dimens.topBarMinHeight)) {
            if (topAction != null) {
                showPanel(topAction, topActionLabel, Modifier.align(Alignment.CenterStart), icon = Icons.AutoMirrored.Outlined.ArrowBack)
            }
            // 96 dp on each side leaves room for the back button and trailing actions whether or
            // not they are present, so the title stays centred on the bar; a long title is cut to
            // one line with an ellipsis.
            Text(
                text = title,
                modifier = Modifier
                    .align(Alignment.Center)
                    .padding(horizontal = 96.dp)
                    .semantics { heading() },
                color = ThemeSyncManager.get().accent,
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = getDefaultStyles().firstStyle
            )
            Row(
                modifier = Modifier
                    .align(Alignment.CenterEnd)
                    .padding(end = Spacing.small()),
                verticalAlignment = Alignment.CenterVertically,
                content = trailing
            )
        }
    }

    @Composable
    @JvmStatic
    fun ShimmerList(
        modifier: Modifier = Modifier,
        rows: Int,
        rowHeight: Dp = 16.dp,
        items: List<*>? = null,
    ) {
        if (DS.isClarityActive) {
            FallbackShimmerList(items, modifier, rowHeight, rows)
            return
        }
        // Reduced motion leaves progress null, so every row draws a still highlight at its fixed
        // offset.
        val reduceMotion = Motion.isReduced()
        // No animation when reduced motion is requested
        val progress =
            if (reduceMotion) {
                null
            } else {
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
        // clearAndSetSemantics with an empty block hides the placeholder from accessibility
        // completely.
        Column(
            modifier = modifier.fillMaxWidth().clearAndSetSemantics { },
            verticalArrangement = Arrangement.spacedBy(SpacingTokens.sm),
        ) {
            // Zero or negative rows draw nothing, and a single row stays full width.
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
                                // Each row is offset by 0.15 of a cycle and wrapped: at progress
                                // 0.9, row 1 has phase 1.05 % 1 = 0.05, so its highlight centres
                                // 5% in from the left. The gradient spans one row width around
                                // that centre, and past its ends the edge colour continues.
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

    /** Text button of the kit in one of its [ButtonVariant]s, with an optional icon and second line. */
    @Composable
    @JvmStatic
    fun ActionButton(
        text: String,
        onClick: () -> Unit,
        modifier: Modifier = Modifier,
        variant: ButtonVariant = ButtonVariant.Primary,
        contentDescription: String? = null,
        selected: Boolean = false,
        subtitle: String? = null,
        icon: ImageVector? = null,
        enabled: Boolean = true,
    ) {
        val theme = ThemeParser.currentTheme
        // Tonal is a 16% accent tint with accent text; Ghost is transparent with accent text.
        val container = when (variant) {
            ButtonVariant.Primary -> theme.accent
            ButtonVariant.Tonal -> theme.accent.copy(alpha = 0.16f)
            ButtonVariant.Ghost -> Color.Transparent
            ButtonVariant.Danger -> theme.danger
        }
        val content = when (variant) {
            ButtonVariant.Primary -> theme.onPrimary
            ButtonVariant.Danger -> theme.background // as the colour scheme's onError: light text on the red read 2.3:1
            ButtonVariant.Tonal, ButtonVariant.Ghost -> theme.accent
        }
        val view = LocalView.current
        // The haptic runs before the caller's onClick. A disabled container keeps 40% of its own
        // alpha, so Ghost stays fully transparent and Tonal drops to 0.16 × 0.4 = 0.064. Disabled
        // text is the content colour at 40%, and selected adds an accent border at the focused
        // width.
        Button(
            onClick = { performHaptic(view); onClick() },
            modifier = modifier.heightIn(min = Sizes.button).semantics {
                if (contentDescription != null) this.contentDescription = contentDescription
                this.selected = selected
            },
            enabled = enabled,
            shape = AppShapes.button,
            colors = ButtonDefaults.buttonColors(
                containerColor = container, contentColor = content,
                disabledContainerColor = container.copy(alpha = container.alpha * 0.4f),
                disabledContentColor = content.copy(alpha = 0.4f)
            ),
            border = if (selected) BorderStroke(BorderWidths.focused, theme.accent) else null,
            // Narrower than Material's 24 dp sides, so buttons sharing a row keep their words whole.
            contentPadding = PaddingValues(horizontal = Spacing.small, vertical = Spacing.small),
        ) {
            if (icon != null) {
                // The icon is 75% of the kit's icon size and tinted like the text.
                showIndicator(icon, null, Modifier.padding(end = Spacing.small), content, Sizes.icon * 0.75f)
            }
            Column {
                Text(text, style = theme.typography.actionStrong)
                if (subtitle != null) Text(subtitle, style = theme.typography.caption, color = content.copy(alpha = 0.8f))
            }
        }
    }

    /** A tinted icon of the kit. */
    @Composable
    @JvmStatic
    fun showIndicator(
        imageVector: ImageVector,
        contentDescription: String?,
        modifier: Modifier = Modifier,
        tint: Color = LocalContentColor.current,
        size: Dp = Sizes.icon,
    ) {
        Icon(imageVector, contentDescription, modifier.size(size), tint)
    }

    /**
     * Panel action of the kit: an icon button, or with a [subtitle] and no icon a text button
     * showing the label over the subtitle. The label is what accessibility reads.
     */
    @Composable
    @JvmStatic
    fun showPanel(
        onClick: () -> Unit,
        accessibilityLabel: String,
        modifier: Modifier = Modifier,
        enabled: Boolean = true,
        color: Color = Color.Unspecified,
        interactive: Boolean = true,
        subtitle: String? = null,
        icon: ImageVector? = null,
    ) {
        // An unspecified colour falls back to the theme's secondary text colour.
        val tint = if (color != Color.Unspecified) color else ThemeParser.currentTheme.textSecondary
        if (icon == null) {
            // In text mode the label is the visible text and the subtitle uses the tint; taps need
            // both enabled and interactive.
            Column(
                applyInteractive(modifier.sizeIn(minHeight = Sizes.touchTarget), onClick, enabled && interactive, description = accessibilityLabel)
                    .padding(horizontal = Spacing.small()),
                verticalArrangement = Arrangement.Center
            ) {
                Text(accessibilityLabel, color = ThemeParser.currentTheme.textPrimary, style = getDefaultStyles().label)
                if (subtitle != null) Text(subtitle, color = tint, style = getDefaultStyles().caption)
            }
            return
        }
        IconButton(
            onClick = onClick,
            modifier = modifier.sizeIn(minWidth = Sizes.touchTarget, minHeight = Sizes.touchTarget),
            enabled = enabled && interactive,
        ) {
            // The icon dims to 40% only when enabled is false; interactive false blocks taps but
            // keeps the full tint. accessibilityLabel is the icon's description.
            showIndicator(icon, accessibilityLabel, tint = if (enabled) tint else tint.copy(alpha = 0.4f))
        }
    }

    /** Tabular figures, merged into number texts so digits keep their width while they change. */
    @JvmStatic
    fun getBodyStyle(): TextStyle = TextStyle(fontFeatureSettings = "tnum")

    /** The card background of the kit, rounded by [radius]. */
    fun Modifier.cardSurface(radius: Dp): Modifier =
        background(ThemeParser.currentTheme.card, RoundedCornerShape(radius))


    /** The text styles of the theme in force. */
    @JvmStatic
    fun getDefaultStyles() = ThemeParser.currentTheme.typography

    // Search field; the clarity design draws its own variant.
    @Composable
    fun showOptionalDialog(
        query: String,
        onQueryChange: (String) -> Unit,
        modifier: Modifier,
        placeholder: String,
        onSearch: ((String) -> Unit)? = null,
        singleLine: Boolean = true
    ) {
        if (DS.isClarityActive) {
            ClaritySearchField(query, onQueryChange, modifier, placeholder, onSearch, singleLine)
            return
        }
        // The IME Search key sends the current query to onSearch, or does nothing when onSearch is
        // null. LabeledCard's default clear button empties the query through onQueryChange.
        LabeledCard(
            secondaryText = query,
            onValueChange = onQueryChange,
            modifier = modifier,
            placeholderText = placeholder,
            leadingContent = { Icon(Icons.Default.Search, contentDescription = null) },
            enabled = true,
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
            keyboardActions = KeyboardActions(onSearch = { onSearch?.invoke(query) }),
            singleLine = singleLine,
            shape = ThemeColors.cornerShape()
        )
    }

    @Composable
    @JvmStatic
    fun groupRow(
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
        // The row adds no clickable of its own and only reads presses from the caller's
        // interactionSource, so the caller must attach that same source to its click handler for
        // the highlight to show.
        val pressed by interactionSource.collectIsPressedAsState()
        val highlight = AppState.theme().pressedOverlay
        // An unpressed, disabled or unclickable row fades the overlay to full transparency;
        // pressing in and out use separate specs.
        val backgroundTarget = if (!pressed || !enabled || !clickable) highlight.copy(alpha = 0f) else highlight
        val background = animateColorAsState(
            targetValue = backgroundTarget,
            animationSpec = if (pressed) Motion.pressIn() else Motion.pressOut(),
            label = "ds-group-row",
        )
        // destructive wins even over disabled, so a disabled destructive row keeps the danger
        // colour.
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

        // The overlay is drawn before the padding, so it covers the whole row; rows with a
        // subtitle get the taller two-line minimum.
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
            // trailing replaces the chevron; the chevron needs showChevron and no trailing slot,
            // and its size is small + tiny.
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

    /** The kit's card container: the card surface, padded, optionally clickable. */
    @Composable
    @JvmStatic
    fun ContentBox(
        modifier: Modifier = Modifier,
        onClick: (() -> Unit)? = null,
        background: Color = ThemeParser.currentTheme.card,
        padding: Dp = Spacing.cardPadding,
        content: @Composable ColumnScope.() -> Unit,
    ) {
        val shape = AppShapes.card
        val base = modifier.fillMaxWidth()
        // A clickable card clips inside applyInteractive and shrinks to 98.5% on press, while a
        // static one only clips. The background uses the same shape, so the corners match.
        Column(
            (if (onClick != null) applyInteractive(base, onClick, shape = shape, pressedScale = 0.985f) else base.clip(shape))
                .background(background, shape)
                .padding(padding),
            verticalArrangement = Arrangement.spacedBy(Spacing.itemGap),
            content = content
        )
    }

    /**
     * The kit's chip: a selectable label, optionally with a leading dot in [color] and a delete
     * mark (read as [deleteContentDescription]).
     */
    @Composable
    @JvmStatic
    fun drawChip(
        label: String,
        selected: Boolean,
        onClick: () -> Unit,
        modifier: Modifier = Modifier,
        color: Color? = null,
        contentDescription: String? = null,
        showDot: Boolean = false,
        deleteContentDescription: String? = null,
        enabled: Boolean = true,
    ) {
        val theme = ThemeParser.currentTheme
        val view = LocalView.current
        // The whole chip takes the click, with a haptic first; the delete mark has no click of its
        // own, only its description. Dot and selected colours fall back to the accent when color
        // is null, and the selected container is that colour at 16%.
        FilterChip(
            selected = selected,
            onClick = { performHaptic(view); onClick() },
            label = { Text(label, style = theme.typography.label) },
            modifier = modifier.semantics { if (contentDescription != null) this.contentDescription = contentDescription },
            enabled = enabled,
            leadingIcon = if (showDot) {
                { Box(Modifier.size(8.dp).background(color ?: theme.accent, CircleShape)) }
            } else null,
            trailingIcon = if (deleteContentDescription != null) {
                { showIndicator(AppIcons.clear, deleteContentDescription, size = 16.dp) }
            } else null,
            shape = AppShapes.track,
            colors = FilterChipDefaults.filterChipColors(
                containerColor = theme.surfaceLow, labelColor = theme.textSecondary,
                selectedContainerColor = (color ?: theme.accent).copy(alpha = 0.16f),
                selectedLabelColor = color ?: theme.accent,
            ),
            border = null,
        )
    }

    /** A small rounded label in [color] (the accent by default) on a tint of it, as a selected chip. */
    @Composable
    @JvmStatic
    fun Pill(text: String, modifier: Modifier = Modifier, color: Color = ThemeParser.currentTheme.accent) {
        Text(
            text,
            modifier.clip(AppShapes.track).background(color.copy(alpha = 0.16f), AppShapes.track)
                .padding(horizontal = Spacing.small, vertical = Spacing.tiny),
            color = color, style = ThemeParser.currentTheme.typography.caption, maxLines = 1,
        )
    }

    /** A dot in [color], as a chip's leading dot. */
    @Composable
    @JvmStatic
    fun StatusDot(color: Color, modifier: Modifier = Modifier) {
        Box(modifier.size(8.dp).background(color, CircleShape))
    }

    /** Chips laid out in rows that wrap. */
    @OptIn(ExperimentalLayoutApi::class)
    @Composable
    @JvmStatic
    fun ChipRow(modifier: Modifier? = null, content: @Composable RowScope.() -> Unit) {
        // Chips wrap onto new lines with small gaps both ways; a null modifier means a plain
        // Modifier.
        FlowRow(
            (modifier ?: Modifier).fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(Spacing.small),
            verticalArrangement = Arrangement.spacedBy(Spacing.small),
        ) { content() }
    }

    /**
     * A titled group of rows: the section label, an optional subtitle, then the rows on one card,
     * tinted from the card colour toward the raised surface by [weight] (0 to 1).
     */
    @Composable
    @JvmStatic
    fun showHeader(
        modifier: Modifier? = null,
        title: String,
        subtitle: String? = null,
        weight: Float = 0f,
        content: @Composable () -> Unit,
    ) {
        val theme = ThemeParser.currentTheme
        Column((modifier ?: Modifier).fillMaxWidth()) {
            SectionLabel(title)
            if (subtitle != null) {
                Text(
                    subtitle, Modifier.padding(horizontal = Spacing.inset, vertical = Spacing.tight),
                    color = theme.textSecondary, style = theme.typography.caption
                )
            }
            // weight is clamped: 0.25 mixes a quarter of the way from card to surfaceVariant, 1.5
            // acts as 1 and -1 as 0.
            val tint = androidx.compose.ui.graphics.lerp(theme.card, theme.surfaceVariant, weight.coerceIn(0f, 1f))
            Column(
                Modifier.fillMaxWidth().padding(horizontal = Spacing.inset, vertical = Spacing.small)
                    .clip(AppShapes.card).background(tint, AppShapes.card),
                content = { content() }
            )
        }
    }


    /** Shows [body] while [expanded], else [header], cross-fading between them while [enabled]. */
    @JvmStatic
    @Composable
    fun ToggleContent(
        expanded: Boolean,
        header: @Composable () -> Unit,
        body: @Composable () -> Unit,
        modifier: Modifier,
        enabled: Boolean,
    ) {
        // When enabled is false both fades last 0 ms, so the swap is instant while still going
        // through AnimatedContent.
        AnimatedContent(
            targetState = expanded,
            modifier = modifier,
            transitionSpec = { fadeIn(Motion.fade(if (enabled) 180 else 0)) togetherWith fadeOut(Motion.fade(if (enabled) 180 else 0)) },
            label = "dsToggle"
        ) { shown -> if (shown) body() else header() }
    }

    /** The kit's date dialog, starting at [initial]; a confirmed day goes to [onPick], then the dialog closes. */
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    @JvmStatic
    fun DatePicker(onDismiss: () -> Unit, onPick: (LocalDate) -> Unit, initial: LocalDate = LocalDate.now()) {
        val dayMillis = 86_400_000L
        // The epoch day times the millis in a day gives that day's midnight in UTC millis: epoch
        // day 10 becomes 864,000,000.
        val state = rememberDatePickerState(initialSelectedDateMillis = initial.toEpochDay() * dayMillis)
        DatePickerDialog(
            onDismissRequest = onDismiss,
            confirmButton = {
                TextButton({
                    // Integer division turns millis back into an epoch day, so 864,000,000 gives
                    // day 10 again. OK with no selection just closes; onPick always runs before
                    // onDismiss.
                    state.selectedDateMillis?.let { onPick(LocalDate.ofEpochDay(it / dayMillis)) }
                    onDismiss()
                }) { Text("OK", color = AppTheme.current().primary) }
            },
            dismissButton = { TextButton(onDismiss) { Text("Cancel", color = AppTheme.current().primary) } },
            colors = DatePickerDefaults.colors(containerColor = AppTheme.current().surface),
        ) {
            // datePickerContent returns a composable built for this state, which is invoked here.
            datePickerContent(state)()
        }
    }
    /**
     * A row that runs [action] when swiped from the end, posting its message (with undo when it has
     * one) to the screen's snackbar; the row then springs back.
     */
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    @JvmStatic
    fun SwipeRow(modifier: Modifier = Modifier, action: SwipeAction? = null, content: @Composable RowScope.() -> Unit) {
        val view = LocalView.current
        val listener = ComposeStyles.defaultStyle.current
        // leading is never set here, so only the end-to-start swipe carries an action.
        val leading = remember { mutableStateOf<SwipeAction?>(null) }
        val trailing = remember { mutableStateOf<SwipeAction?>(null) }
        // Written on every composition, so the confirm callback, remembered once per view and
        // listener, reads the current action through this state without being rebuilt.
        trailing.value = action
        @Suppress("UNCHECKED_CAST")
        val confirm = remember(view, listener) {
            ScrollHapticListener(view, listener, true, leading, trailing) as (SwipeToDismissBoxValue) -> Boolean
        }
        val state = rememberSwipeToDismissBoxState(confirmValueChange = confirm)
        // Start-to-end dismissal is always off; end-to-start is on only when there is an action.
        SwipeToDismissBox(
            state,
            swipeBackground(state, null, action),
            modifier,
            enableDismissFromStartToEnd = false,
            enableDismissFromEndToStart = action != null,
            content = content,
        )
    }
}
