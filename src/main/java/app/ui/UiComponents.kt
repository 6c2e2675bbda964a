package app.ui

import F3.V5
import T.E3_2
import `fun`.harshit.keelgym.data.ValueDescription
import `fun`.harshit.keelgym.export.TextFormatter
import `fun`.harshit.keelgym.ui.ComposeBlockFunction2
import `fun`.harshit.keelgym.ui.spec.logging.LoggingSheetAction
import `fun`.harshit.keelgym.ui.tiles.TileComposeCall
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
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Shapes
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
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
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
import androidx.compose.ui.unit.sp
import androidx.core.view.WindowCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import kotlin.math.abs
import kotlin.math.max
import kotlinx.coroutines.launch

/**
 * Reading this before it is assigned throws UninitializedPropertyAccessException.
 */
lateinit var appContext: Context


@Composable
fun ProgressBar(
    progress: Float,
    modifier: Modifier = Modifier,
    color: Color = ThemeSyncManager.get().last,
    height: Dp = BarDefaults.progressBarHeight,
) {
    // NaN fails every comparison, so coerceIn would pass it through and the bar width would be
    // NaN. It becomes 0 instead. Other values are clamped, so 1.4 draws as 1 and -0.2 as 0.
    val fill = if (progress.isNaN()) 0f else progress.coerceIn(0f, 1f)
    val animated by rememberGrowAnimation(fill)
    val isClarity = DS.isClarityActive
    val trackColor = if (isClarity) ThemeSyncManager.get().clarityTrack else ThemeSyncManager.get().track
    // The clarity design caps the bar at 4dp.
    val barHeight = if (isClarity) minOf(height, 4.dp) else height
    // Semantics report the clamped target fill, not the animated value, so accessibility reads the
    // final progress while the bar is still growing.
    Box(
        modifier = modifier.fillMaxWidth()
            .height(barHeight)
            .clip(ThemeColors.cornerShape())
            .drawBehind {
                drawRect(color = trackColor)
                // The track is drawn first and the fill over it. With animated at 0.25 on a 200px
                // bar, the fill is 50px wide.
                drawRect(color = color, size = size.copy(width = size.width * animated))
            }
            .semantics { progressBarRangeInfo = ProgressBarRangeInfo(fill, 0f..1f) }
    )
}

@Composable
fun RollingNumber(
    value: Int,
    modifier: Modifier,
    style: TextStyle = ThemeSyncManager.get().typography.numeric,
    format: (Int) -> String
) {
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

// Search field; the clarity design draws its own variant.
@Composable
fun ShowOptionalDialog(
    query: String,
    onQueryChange: (String) -> Unit,
    modifier: Modifier,
    placeholder: String,
    onSearch: ((String) -> Unit)? = null,
    singleLine: Boolean = true
) {
    // The early return ensures only one of the two field variants is drawn.
    if (DS.isClarityActive) {
        ClaritySearchField(query, onQueryChange, modifier, placeholder, onSearch, singleLine)
        return
    }
    LabeledCard(
        value = query,
        onValueChange = onQueryChange,
        modifier = modifier,
        placeholder = placeholder,
        leadingIcon = { Icon(Icons.Default.Search, contentDescription = null) },
        enabled = true,
        keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
        keyboardActions = KeyboardActions(onSearch = { onSearch?.invoke(query) }),
        singleLine = singleLine,
        shape = ThemeColors.cornerShape()
    )
}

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

object UiComponents {
    /**
     * appContext is null until assigned, so every reader must handle null.
     */
    @JvmField
    var appContext: Context? = null

    // The modifier argument is not applied; the section always fills the available width.
    @Composable
    fun expandableSection(
        title: String,
        modifier: Modifier = Modifier,
        subtitle: String? = null,
        initiallyExpanded: Boolean = false,
        showLabel: Boolean = true,
        content: @Composable ColumnScope.() -> Unit
    ) {
        // In this mode the shared helper draws the section and none of the local state below is
        // created.
        if (EnvironmentCheck.isActive()) {
            SwitchRowHelper.ExpandableSection(title, Modifier, subtitle, initiallyExpanded, showLabel, content)
            return
        }
        // Saved per title so the open/closed state survives recreation.
        val showContent = rememberSaveable("dsSection/$title") {
            // Content starts visible unless initiallyExpanded is true and showLabel is false. When
            // initiallyExpanded is false, the header has no click, no accessibility action and no
            // chevron, so nothing in this section can hide the content.
            mutableStateOf(!initiallyExpanded || showLabel)
        }
        // The chevron points sideways (0°) when closed and turns a quarter turn (90°) when open.
        val arrowRotation by animateFloatAsState(
            targetValue = if (showContent.value) 90f else 0f,
            animationSpec = Motion.standard(),
            label = "dsChev"
        )
        Column(Modifier.fillMaxWidth()) {
            var headerModifier = Modifier.fillMaxWidth().padding(top = Spacing.small)
            // Only collapsible headers take taps and get the minimum touch-target height.
            if (initiallyExpanded) {
                headerModifier = headerModifier
                    .pressable(onClick = { showContent.value = !showContent.value }, role = Role.Button)
                    .heightIn(min = Sizes.touchTarget)
            }
            Row(
                headerModifier.semantics {
                    // Screen readers get collapse while the content is shown and expand while it
                    // is hidden. Returning true reports the action as handled.
                    if (initiallyExpanded) {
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
                if (initiallyExpanded) {
                    AppIcon(
                        AppIcons.chevron(),
                        null,
                        Modifier.graphicsLayer { rotationZ = arrowRotation }.padding(horizontal = Spacing.xSmall),
                        if (showContent.value) AppTheme.palette().accent else AppTheme.palette().textSecondary
                    )
                }
            }
            // The divider is drawn whether or not the content is shown.
            Box(
                Modifier.fillMaxWidth()
                    .height(Dividers.thickness)
                    .background(AppTheme.palette().divider.copy(alpha = 0.6f), RectangleShape)
            )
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
    @Composable
    fun choiceList(
        list: List<Pair<String, String>>,
        selected: String,
        onSelect: (String) -> Unit,
        modifier: Modifier = Modifier
    ) {
        if (EnvironmentCheck.isActive()) {
            // This is -1 when no key matches selected, and it is passed on unchanged.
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
        val v = LocalView.current
        // Maps each key to its x offset and width in the row. If two options share a key,
        // whichever was positioned last wins.
        val optionBounds = remember { mutableStateMapOf<String, Pair<Float, Float>>() }
        val rowWidth = remember { mutableFloatStateOf(0f) }
        val indicatorX = remember { Animatable(0f) }
        val indicatorWidth = remember { Animatable(0f) }
        val placed = remember { mutableStateOf(false) }
        val current = optionBounds[selected]
        // Restarts on a new selection, on new bounds for that option, or on a row resize, so the
        // indicator follows layout changes as well as taps.
        LaunchedEffect(selected, current, rowWidth.floatValue) {
            // Null until the selected option has been laid out, or when no key equals selected.
            // The indicator then stays where it is.
            val bounds = current ?: return@LaunchedEffect
            // The first placement snaps so the indicator does not slide in from x = 0. Later
            // changes animate from the current position.
            if (placed.value) {
                // Position runs in a child coroutine so it moves together with the width. If any
                // key changes, the effect is cancelled and both animations stop where they are.
                launch { indicatorX.animateTo(bounds.first, Motion.standard()) }
                indicatorWidth.animateTo(bounds.second, Motion.standard())
            } else {
                indicatorX.snapTo(bounds.first)
                indicatorWidth.snapTo(bounds.second)
                placed.value = true
            }
        }
        Row(
            modifier.clip(AppShapes.track)
                .background(AppTheme.palette().surface.copy(alpha = 0.55f), RectangleShape)
                .then(Modifier.drawBehind { drawRect(Color.White.copy(alpha = 0.04f)) })
                .padding(Spacing.regular)
                .onGloballyPositioned { rowWidth.floatValue = it.size.width.toFloat() }
                .drawBehind {
                    // Width stays 0 until the first placement, so no indicator is drawn before the
                    // options are measured.
                    if (indicatorWidth.value > 0f) {
                        drawRoundRect(
                            color = AppTheme.palette().accent.copy(alpha = 0.2f),
                            topLeft = Offset(indicatorX.value, 0f),
                            size = Size(indicatorWidth.value, size.height),
                            cornerRadius = CornerRadius(size.height / 2f)
                        )
                    }
                }
                .selectableGroup(),
            horizontalArrangement = Arrangement.spacedBy(Spacing.gap)
        ) {
            for (option in list) {
                val key = option.first
                val label = option.second
                val isSelected = key == selected
                Box(
                    Modifier.heightIn(min = Sizes.optionMinHeight)
                        .clip(AppShapes.option)
                        .onGloballyPositioned { coordinates ->
                            optionBounds[key] =
                                coordinates.positionInParent().x to coordinates.size.width.toFloat()
                        }
                        .pressable(
                            onClick = {
                                if (!isSelected) {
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

    @JvmStatic
    fun showLabeledText(
        wifiEnabled: String,
        status: String,
        modifier: i0.q_2,
        selected: Long,
        style: P0.W_2,
        composer: W.o_2,
        changed: Int
    ) {
        var selected = selected
        val composerImpl = composer as W.t_2
        composerImpl.Z(-816262979)
        // Each parameter has a 3-bit slot in changed, starting at bit 1. Parameter k sits at bits
        // 3k+1 to 3k+3. If the caller left a slot at zero, it is filled here: 4 when
        // composerImpl.g reports a difference, 2 otherwise. For title, 6 masks slot 0.
        var dirty = if (changed and 6 == 0) {
            (if (composerImpl.g(wifiEnabled)) 4 else 2) or changed
        } else {
            changed
        }
        if (changed and 0x30 == 0) {
            dirty = dirty or (if (composerImpl.g(status)) 32 else 16)
        }
        // Slot 2 (modifier) is written as 3 without any check, so it never blocks the skip test.
        var dirty2 = dirty or 0x180
        if (changed and 0xc00 == 0) {
            // 0x580 sets slot 3 (selected) to "same" and keeps slot 2 at 3. selected is never
            // compared here.
            dirty2 = dirty or 0x580
        }
        if (changed and 0x6000 == 0) {
            dirty2 = dirty2 or (if (composerImpl.g(style)) 16384 else 8192)
        }
        val modifier1: i0.q_2
        // Skip only when bit 0 of changed is clear and slots 0 to 4 all record "same" (low bit
        // set). 0x2493 keeps bit 0 plus bits 1, 4, 7, 10 and 13, and 9362 is 0x2492, so a 4 from
        // any composerImpl.g check in a slot fails the test.
        if (dirty2 and 0x2493 == 9362 && composerImpl.C()) {
            composerImpl.Q()
            modifier1 = modifier
        } else {
            composerImpl.S()
            val dirty3: Int
            if (changed and 1 != 0 && !composerImpl.A()) {
                composerImpl.Q()
                // 0x1c00 clears slot 3, so selected's bits are never passed on to E3_2.b.
                dirty3 = dirty2 and 0x1c00.inv()
                modifier1 = modifier
            } else {
                modifier1 = i0.q_2.Companion
                selected = AppTheme.tokens().textPrimary
                dirty3 = dirty2 and 0x1c00.inv()
            }
            composerImpl.r()
            val arrangement = C.l_2.a
            val spacing = C.l_2.g(Spacing.tight)
            val columnPolicy = C.B_2.a(spacing, i0.b_2.n, composerImpl, 0)
            val keyHash = composerImpl.P
            val localMap = composerImpl.n()
            val materialized = i0.a_2.d(composerImpl, modifier1)
            val factory = G0.j.b
            composerImpl.b0()
            if (composerImpl.O) {
                composerImpl.m(factory)
            } else {
                composerImpl.k0()
            }
            W.e_2.X(G0.j.f, composerImpl, columnPolicy)
            W.e_2.X(G0.j.e, composerImpl, localMap)
            val setKeyHash = G0.j.g
            if (composerImpl.O || composerImpl.L() != keyHash) {
                com.google.android.gms.internal.mlkit_vision_barcode_bundled.a0_2.t(keyHash, composerImpl, keyHash, setKeyHash)
            }
            W.e_2.X(G0.j.d, composerImpl, materialized)
            E3_2.b(wifiEnabled, null, selected, 0L, null, null, null, 0L, null, null, 0L, 2, false, 1, 0, null, style,
                composerImpl, dirty3 and 0xe, ((dirty3 shl 6) and 0x380000) or 0xc30, 55290)
            val captionStyle = getDefaultStyles().bodySmall
            // (dirty3 shr 3) and 0xe moves status's slot to bits 1-3. For example, 32 becomes 4,
            // so the text is treated as changed.
            E3_2.b(status, null, AppTheme.tokens().textSecondary, 0L, null, null, null, 0L, null, null, 0L, 2, false, 2,
                0, null, captionStyle, composerImpl, (dirty3 shr 3) and 0xe, 3120, 55290)
            composerImpl.q(true)
        }

        val onDispose = composerImpl.u()
        if (onDispose != null) {
            // The restart block captures the resolved modifier1 and selected, together with the
            // caller's original changed mask, not the computed dirty.
            onDispose.d = TextContentRecomposer(wifiEnabled, status, modifier1, selected, style, changed)
        }
    }

    @JvmStatic
    fun showCounterRow(
        title: String,
        status: Int,
        onCheckedChange: B4.c_2,
        modifier: i0.q_2,
        contentDescription: String,
        flags: G4.i_2,
        time: Int,
        composer: W.o_2,
        changed: Int,
        changed1: Int
    ) {
        var contentDescription = contentDescription
        var time = time
        val composerImpl = composer as W.t_2
        composerImpl.Z(34659303)
        var dirty = if (changed and 6 == 0) {
            (if (composerImpl.g(title)) 4 else 2) or changed
        } else {
            changed
        }
        if (changed and 0x30 == 0) {
            dirty = dirty or (if (composerImpl.e(status)) 32 else 16)
        }
        if (changed and 0x180 == 0) {
            dirty = dirty or (if (composerImpl.i(onCheckedChange)) 256 else 128)
        }
        // 0xc00 marks slot 3 (modifier) as 3 unconditionally.
        var dirty2 = dirty or 0xc00
        // Bit k of changed1 marks parameter k as defaulted. 0x10 is contentDescription (index 4)
        // and 0x40 is time (index 6). A defaulted slot is forced to 3 instead of being compared.
        val descriptionDefault = changed1 and 0x10
        if (descriptionDefault != 0) {
            dirty2 = dirty or 0x6c00
        } else if (changed and 0x6000 == 0) {
            dirty2 = dirty2 or (if (composerImpl.g(contentDescription)) 16384 else 8192)
        }
        if (changed and 0x30000 == 0) {
            dirty2 = dirty2 or (if (composerImpl.i(flags)) 131072 else 65536)
        }
        val timeDefault = changed1 and 0x40
        if (timeDefault != 0) {
            dirty2 = dirty2 or 0x180000
        } else if (changed and 0x180000 == 0) {
            dirty2 = dirty2 or (if (composerImpl.e(time)) 1048576 else 524288)
        }
        val modifier1: i0.q_2
        // 0x92493 checks bit 0 and the low bit of slots 0 to 6. 599186 is 0x92492, so every slot
        // must read "same".
        if (dirty2 and 0x92493 == 599186 && composerImpl.C()) {
            composerImpl.Q()
            modifier1 = modifier
        } else {
            composerImpl.S()
            if (changed and 1 != 0 && !composerImpl.A()) {
                composerImpl.Q()
                modifier1 = modifier
            } else {
                modifier1 = i0.q_2.Companion
                // Defaults are applied only outside the forced path: contentDescription becomes ""
                // and time becomes 1.
                if (descriptionDefault != 0) {
                    contentDescription = ""
                }
                if (timeDefault != 0) {
                    time = 1
                }
            }
            composerImpl.r()
            val view = composerImpl.l(AndroidCompositionLocals_androidKt.f) as View
            val rowModifier = androidx.compose.foundation.layout.c_2.i(
                androidx.compose.foundation.layout.c_2.e(modifier1, 1.0f), Sizes.rowMinHeight, 0.0f, 2)
            val verticalAlignment = i0.b_2.l
            val rowPolicy = C.w0_2.a(C.l_2.a, verticalAlignment, composerImpl, 48)
            val keyHash = composerImpl.P
            val localMap = composerImpl.n()
            val materialized = i0.a_2.d(composerImpl, rowModifier)
            val factory = G0.j.b
            composerImpl.b0()
            if (composerImpl.O) {
                composerImpl.m(factory)
            } else {
                composerImpl.k0()
            }
            W.e_2.X(G0.j.f, composerImpl, rowPolicy)
            W.e_2.X(G0.j.e, composerImpl, localMap)
            val setKeyHash = G0.j.g
            if (composerImpl.O || composerImpl.L() != keyHash) {
                com.google.android.gms.internal.mlkit_vision_barcode_bundled.a0_2.t(keyHash, composerImpl, keyHash, setKeyHash)
            }
            W.e_2.X(G0.j.d, composerImpl, materialized)
            val rowScope = C.A0_2.a
            val companion = i0.q_2.Companion
            E3_2.b(title, androidx.compose.foundation.layout.a_2.m(rowScope.a(companion, 1.0f, true), 0.0f, 0.0f,
                Spacing.medium(), 0.0f, 11), 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                AppTheme.tokens().typography.body, composerImpl, dirty2 and 0xe, 0, 65532)
            val decreaseLabel = "Decrease " + title
            // Decrease is enabled only while status is strictly above flags.b. Increase is enabled
            // only while status is strictly below flags.c. At either bound the matching button is
            // disabled.
            val canDecrease = status > flags.b
            val iconCache = AppIcons.cache
            val decreaseIcon = AppIcons.remove()
            composerImpl.X(620749320)
            val viewChanged = composerImpl.i(view)
            val onChangeBits = dirty2 and 0x380
            val statusBits = dirty2 and 0x70
            val timeBits = dirty2 and 0x380000
            // The cached click is rebuilt only when view, onCheckedChange, status, time or flags
            // changes. Equality with 256, 32 or 1048576 means "different" (value 2) in that slot.
            // A static slot (value 3) does not force a rebuild.
            val decreaseInvalid = viewChanged or (onChangeBits == 256) or (statusBits == 32) or
                (timeBits == 1048576) or composerImpl.i(flags)
            var decreaseAction = composerImpl.L()
            val empty = W.n_2.b
            if (decreaseInvalid || decreaseAction === empty) {
                // The decrease and increase actions differ only in the last argument, 0 here and 1
                // below.
                val click = CounterStepClick(view, onCheckedChange, status, time, flags, 0)
                composerImpl.h0(click)
                decreaseAction = click
            }
            val onDecrease = decreaseAction as B4.a_2
            composerImpl.q(false)
            showPanel(onDecrease, decreaseLabel, null, canDecrease, 0L, true, null, null, decreaseIcon, composerImpl,
                196608, 212)
            val valueModifier = androidx.compose.foundation.layout.a_2.k(
                androidx.compose.foundation.layout.c_2.s(companion, 56.0f, 0.0f, 2), Spacing.large(), 0.0f, 2)
            composerImpl.X(620757331)
            val descriptionBits = 0xe000 and dirty2
            // The semantics block depends only on status and contentDescription, so only those two
            // slots can invalidate it.
            val semanticsInvalid = (statusBits == 32) or (descriptionBits == 16384)
            var semanticsBlock = composerImpl.L()
            if (semanticsInvalid || semanticsBlock === empty) {
                semanticsBlock = ValueDescription(status, 1, contentDescription)
                composerImpl.h0(semanticsBlock)
            }
            val onSemantics = semanticsBlock as B4.c_2
            composerImpl.q(false)
            val badgeModifier = N0.p_2.b(valueModifier, false, onSemantics)
            composerImpl.X(620758877)
            var formatter = composerImpl.L()
            // The formatter depends only on contentDescription. A change to status alone reuses
            // the cached instance.
            if (descriptionBits == 16384 || formatter === empty) {
                formatter = TextFormatter(contentDescription, 5)
                composerImpl.h0(formatter)
            }
            val format = formatter as B4.c_2
            composerImpl.q(false)
            // Shifting by 3 hands status's slot to showNumberBadge as its slot 0.
            showNumberBadge(status, badgeModifier, null, format, composerImpl, (dirty2 shr 3) and 0xe)
            val increaseLabel = "Increase " + title
            val canIncrease = status < flags.c
            val increaseIcon = AppIcons.add()
            composerImpl.X(620760168)
            val increaseInvalid = composerImpl.i(view) or (onChangeBits == 256) or (statusBits == 32) or
                (timeBits == 1048576) or composerImpl.i(flags)
            var increaseAction = composerImpl.L()
            if (increaseInvalid || increaseAction === empty) {
                val click = CounterStepClick(view, onCheckedChange, status, time, flags, 1)
                composerImpl.h0(click)
                increaseAction = click
            }
            val onIncrease = increaseAction as B4.a_2
            composerImpl.q(false)
            showPanel(onIncrease, increaseLabel, null, canIncrease, 0L, true, null, null, increaseIcon, composerImpl,
                196608, 212)
            composerImpl.q(true)
        }

        val onDispose = composerImpl.u()
        if (onDispose != null) {
            onDispose.d = CounterRowRecomposer(title, status, onCheckedChange, modifier1, contentDescription, flags,
                time, changed, changed1)
        }
    }

    @JvmStatic
    fun showSwitchRow(
        title: String,
        status: Boolean,
        onCheckedChange: B4.c_2,
        modifier: i0.q_2,
        contentDescription: String?,
        flags: Boolean,
        composer: W.o_2,
        changed: Int,
        changed1: Int
    ) {
        var modifier1 = modifier
        var contentDescription = contentDescription
        var flags = flags
        val composerImpl = composer as W.t_2
        composerImpl.Z(-109826200)
        var dirty = if (changed and 6 == 0) {
            (if (composerImpl.g(title)) 4 else 2) or changed
        } else {
            changed
        }
        if (changed and 0x30 == 0) {
            dirty = dirty or (if (composerImpl.h(status)) 32 else 16)
        }
        if (changed and 0x180 == 0) {
            dirty = dirty or (if (composerImpl.i(onCheckedChange)) 256 else 128)
        }
        // The changed1 bits 8, 0x10 and 0x20 mark modifier, contentDescription and flags as
        // defaulted. Their slots are then forced to 3.
        val modifierDefault = changed1 and 8
        if (modifierDefault != 0) {
            dirty = dirty or 0xc00
        } else if (changed and 0xc00 == 0) {
            dirty = dirty or (if (composerImpl.g(modifier)) 2048 else 1024)
        }
        val descriptionDefault = changed1 and 0x10
        if (descriptionDefault != 0) {
            dirty = dirty or 0x6000
        } else if (changed and 0x6000 == 0) {
            dirty = dirty or (if (composerImpl.g(contentDescription)) 16384 else 8192)
        }
        val enabledDefault = changed1 and 0x20
        if (enabledDefault != 0) {
            dirty = dirty or 0x30000
        } else if (changed and 0x30000 == 0) {
            dirty = dirty or (if (composerImpl.h(flags)) 131072 else 65536)
        }
        // 0x12493 checks bit 0 and slots 0 to 5. 74898 is 0x12492.
        if (dirty and 0x12493 == 74898 && composerImpl.C()) {
            composerImpl.Q()
        } else {
            // Defaults here are applied whenever their bit is set: the modifier becomes the
            // companion, contentDescription becomes null and flags becomes true.
            if (modifierDefault != 0) {
                modifier1 = i0.q_2.Companion
            }
            if (descriptionDefault != 0) {
                contentDescription = null
            }
            if (enabledDefault != 0) {
                flags = true
            }
            composerImpl.X(1814482087)
            // The alternate design draws its own switch row.
            if (DesignMode.isAlternate()) {
                AlternateComponents.switchRow(title, status, onCheckedChange, modifier1, contentDescription, flags,
                    composerImpl, dirty and 0x7fffe)
                composerImpl.q(false)
                val onDispose2 = composerImpl.u()
                if (onDispose2 != null) {
                    onDispose2.d = SwitchRowRecomposer(title, status, onCheckedChange, modifier1, contentDescription,
                        flags, changed, changed1, 0)
                }
                return
            }
            composerImpl.q(false)
            val view = composerImpl.l(AndroidCompositionLocals_androidKt.f) as View
            composerImpl.X(1814486762)
            val remembered = composerImpl.L()
            val empty = W.n_2.b
            val interactionSource = (if (remembered === empty) v.V_2.c(composerImpl) else remembered) as B.k_2
            composerImpl.q(false)
            // The row shrinks to 0.985 only when the state read from interactionSource is true and
            // flags is true. A row with flags false never scales.
            val scale = if ((F3.y_2.a(interactionSource, composerImpl, 6).value as Boolean) && flags) 0.985f else 1.0f
            val easing = Motion.standardEasing
            val scaleState = w.h_2.b(scale, Motion.pressSpec(), "dsSwitchRow", composerImpl, 3072, 20)
            val fillWidth = androidx.compose.foundation.layout.c_2.e(modifier1, 1.0f)
            composerImpl.X(1814495921)
            val scaleChanged = composerImpl.g(scaleState)
            var layerBlock = composerImpl.L()
            // The layer block is rebuilt only when scaleState changes identity, not on every frame
            // of the animation.
            if (scaleChanged || layerBlock === empty) {
                layerBlock = AnimatedValueBlock(scaleState, 4)
                composerImpl.h0(layerBlock)
            }
            val onLayer = layerBlock as B4.c_2
            composerImpl.q(false)
            val clipped = G3.h1_2.a(androidx.compose.ui.graphics.a_2.a(fillWidth, onLayer), Shapes.rowShape())
            val indication = composerImpl.l(androidx.compose.foundation.e_2.a) as x.Y_2
            val role = N0.k_2(2)
            composerImpl.X(1814500834)
            // The toggle action depends on view and onCheckedChange only. status is passed to the
            // selection modifier separately, so the action is not rebuilt when status changes.
            val toggleInvalid = composerImpl.i(view) or ((dirty and 0x380) == 256)
            var toggleAction = composerImpl.L()
            if (toggleInvalid || toggleAction === empty) {
                toggleAction = ToggleClick(view, onCheckedChange, 1)
                composerImpl.h0(toggleAction)
            }
            val onToggle = toggleAction as B4.c_2
            composerImpl.q(false)
            val rowModifier = androidx.compose.foundation.layout.a_2.j(androidx.compose.foundation.layout.c_2.i(
                androidx.compose.foundation.selection.b_2.b(clipped, status, interactionSource, indication, flags, role,
                    onToggle), Sizes.rowMinHeight, 0.0f, 2), Spacing.medium(), Spacing.medium())
            val verticalAlignment = i0.b_2.l
            val rowPolicy = C.w0_2.a(C.l_2.a, verticalAlignment, composerImpl, 48)
            val rowKeyHash = composerImpl.P
            val rowLocalMap = composerImpl.n()
            val rowMaterialized = i0.a_2.d(composerImpl, rowModifier)
            val factory = G0.j.b
            composerImpl.b0()
            if (composerImpl.O) {
                composerImpl.m(factory)
            } else {
                composerImpl.k0()
            }
            val setPolicy = G0.j.f
            W.e_2.X(setPolicy, composerImpl, rowPolicy)
            val setLocalMap = G0.j.e
            W.e_2.X(setLocalMap, composerImpl, rowLocalMap)
            val setKeyHash = G0.j.g
            if (composerImpl.O || composerImpl.L() != rowKeyHash) {
                com.google.android.gms.internal.mlkit_vision_barcode_bundled.a0_2.t(rowKeyHash, composerImpl, rowKeyHash, setKeyHash)
            }
            val setModifier = G0.j.d
            W.e_2.X(setModifier, composerImpl, rowMaterialized)
            val textColumnModifier = androidx.compose.foundation.layout.a_2.m(
                C.A0_2.a.a(i0.q_2.Companion, 1.0f, true), 0.0f, 0.0f, Spacing.small(), 0.0f, 11)
            val columnPolicy = C.B_2.a(C.l_2.c, i0.b_2.n, composerImpl, 0)
            val columnKeyHash = composerImpl.P
            val columnLocalMap = composerImpl.n()
            val columnMaterialized = i0.a_2.d(composerImpl, textColumnModifier)
            composerImpl.b0()
            if (composerImpl.O) {
                composerImpl.m(factory)
            } else {
                composerImpl.k0()
            }
            W.e_2.X(setPolicy, composerImpl, columnPolicy)
            W.e_2.X(setLocalMap, composerImpl, columnLocalMap)
            if (composerImpl.O || composerImpl.L() != columnKeyHash) {
                com.google.android.gms.internal.mlkit_vision_barcode_bundled.a0_2.t(columnKeyHash, composerImpl, columnKeyHash, setKeyHash)
            }
            W.e_2.X(setModifier, composerImpl, columnMaterialized)
            val titleTypography = AppTheme.tokens().typography
            // A false flags dims the title to the secondary colour.
            E3_2.b(title, null, if (flags) AppTheme.tokens().textPrimary else AppTheme.tokens().textSecondary, 0L,
                null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, titleTypography.body, composerImpl,
                dirty and 0xe, 0, 65530)
            composerImpl.X(325306160)
            // With the default null description, the second line is never drawn.
            if (contentDescription != null) {
                val descriptionTypography = AppTheme.tokens().typography
                // (dirty shr 12) and 0xe moves contentDescription's slot (bits 13-15) to bits 1-3.
                E3_2.b(contentDescription, null, AppTheme.tokens().textSecondary, 0L, null, null, null, 0L, null, null,
                    0L, 0, false, 0, 0, null, descriptionTypography.caption, composerImpl, (dirty shr 12) and 0xe, 0,
                    65530)
            }
            composerImpl.q(false)
            composerImpl.q(true)
            val shifted = dirty shr 3
            androidx.compose.material3.a_2.a(status, null, null, flags, null, null, composerImpl,
                (shifted and 0xe) or 0x30 or (shifted and 0xe000))
            composerImpl.q(true)
        }

        val onDispose = composerImpl.u()
        if (onDispose != null) {
            onDispose.d = SwitchRowRecomposer(title, status, onCheckedChange, modifier1, contentDescription, flags,
                changed, changed1, 1)
        }
    }

    @JvmStatic
    fun showValueRow(
        title: String,
        onClick: B4.a_2,
        modifier: i0.q_2,
        groupActionUnified: Boolean,
        newlyForcedStop: Boolean,
        action: Long,
        composer: W.o_2,
        changed: Int,
        changed1: Int
    ) {
        var groupActionUnified = groupActionUnified
        var newlyForcedStop = newlyForcedStop
        var action = action
        val composerImpl = composer as W.t_2
        composerImpl.Z(-90740453)
        var dirty = if (changed and 6 == 0) {
            (if (composerImpl.g(title)) 4 else 2) or changed
        } else {
            changed
        }
        if (changed and 0x30 == 0) {
            dirty = dirty or (if (composerImpl.i(onClick)) 32 else 16)
        }
        // 0xd80 forces slots 2 and 3 (modifier, groupActionUnified) to 3, so neither is compared.
        var dirty2 = dirty or 0xd80
        val boldDefault = changed1 and 0x10
        if (boldDefault != 0) {
            // When newlyForcedStop is defaulted (changed1 bit 0x10), slot 4 is also forced to 3.
            dirty2 = dirty or 0x6d80
        } else if (changed and 0x6000 == 0) {
            dirty2 = dirty2 or (if (composerImpl.h(newlyForcedStop)) 16384 else 8192)
        }
        if (changed and 0x30000 == 0) {
            // action's slot is set to "same" without comparison. It is then cleared from dirty3 by
            // 0x70000.
            dirty2 = dirty2 or 0x10000
        }
        val modifier1: i0.q_2
        if (dirty2 and 0x12493 == 74898 && composerImpl.C()) {
            composerImpl.Q()
            modifier1 = modifier
        } else {
            composerImpl.S()
            val dirty3: Int
            if (changed and 1 != 0 && !composerImpl.A()) {
                composerImpl.Q()
                modifier1 = modifier
                dirty3 = dirty2 and 0x70000.inv()
            } else {
                modifier1 = i0.q_2.Companion
                // newlyForcedStop falls back to false only when its default bit is set.
                newlyForcedStop = if (boldDefault != 0) false else newlyForcedStop
                action = AppTheme.tokens().accent
                dirty3 = dirty2 and 0x70000.inv()
                groupActionUnified = true
            }
            composerImpl.r()
            // minSize is applied to both dimensions, so the tappable area is never smaller than
            // minSize in either direction.
            val minSize = Sizes.minTouchTarget
            val sized = androidx.compose.foundation.layout.c_2.s(
                androidx.compose.foundation.layout.c_2.i(modifier1, minSize, 0.0f, 2), minSize, 0.0f, 2)
            val shape = Shapes.buttonShape()
            val padded = androidx.compose.foundation.layout.a_2.k(applyInteractive(sized, onClick, groupActionUnified,
                shape, N0.k_2(0), null, 0.0f, null, null, 240), Spacing.small(), 0.0f, 2)
            val boxPolicy = C.s.e(i0.b_2.f, false)
            val keyHash = composerImpl.P
            val localMap = composerImpl.n()
            val materialized = i0.a_2.d(composerImpl, padded)
            val factory = G0.j.b
            composerImpl.b0()
            if (composerImpl.O) {
                composerImpl.m(factory)
            } else {
                composerImpl.k0()
            }
            W.e_2.X(G0.j.f, composerImpl, boxPolicy)
            W.e_2.X(G0.j.e, composerImpl, localMap)
            val setKeyHash = G0.j.g
            if (composerImpl.O || composerImpl.L() != keyHash) {
                com.google.android.gms.internal.mlkit_vision_barcode_bundled.a0_2.t(keyHash, composerImpl, keyHash, setKeyHash)
            }
            W.e_2.X(G0.j.d, composerImpl, materialized)
            // A true newlyForcedStop selects both the stronger style and the explicit weight
            // U0.K_2.h. Otherwise the weight is null and comes from the style.
            val textStyle = if (newlyForcedStop) getDefaultStyles().labelStrong else getDefaultStyles().label
            // groupActionUnified controls two things: the interactive modifier above and whether
            // the text uses action or the secondary colour.
            val textColor = if (groupActionUnified) action else AppTheme.tokens().textSecondary
            val fontWeight: U0.K_2? = if (newlyForcedStop) {
                U0.K_2.h
            } else {
                null
            }
            E3_2.b(title, null, textColor, 0L, null, fontWeight, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                textStyle, composerImpl, dirty3 and 0xe, 0, 65498)
            composerImpl.q(true)
        }

        val onDispose = composerImpl.u()
        if (onDispose != null) {
            onDispose.d = ValueRowRecomposer(title, onClick, modifier1, groupActionUnified, newlyForcedStop, action,
                changed, changed1)
        }
    }

    // Composable building blocks: an expandable section, a switch, a screen
    // header and a stepper row.

    @SuppressLint("StaticFieldLeak")

    // ── Unified Toggle ──
    @Composable
    fun SwitchToggle(checked: Boolean, modifier: Modifier = Modifier, enabled: Boolean = true) {
        val ctx = LocalView.current
        val trackColor = if (checked) UiTheme.colors.primary else UiTheme.colors.control
        // An unchecked track gets a separator-coloured border, and a checked one gets none.
        val trackBorder = if (checked) Color.Transparent else UiTheme.colors.separator
        val track by animateColorAsState(
            targetValue = trackColor,
            animationSpec = MotionTokens.durationFast<Color>(),
            label = "ds-toggle-track"
        )
        // Thumb travel is 20 dp: the track is 51 dp wide less 2 dp padding on each side, leaving
        // 47 dp, and the 27 dp thumb fills the rest. The thumb height matches the inner height (31
        // − 4 = 27).
        val thumbOffset by animateDpAsState(
            targetValue = if (checked) 20.dp else 0.dp,
            animationSpec = MotionTokens.spring(),
            label = "ds-toggle-thumb"
        )
        Box(modifier = modifier, contentAlignment = Alignment.Center) {
            // The clip comes before the background, so the rectangular fill is cut to the pill
            // shape. The border is then drawn on the same pill.
            Box(modifier = Modifier
                .size(width = 51.dp, height = 31.dp)
                .clip(ShapeTokens.pill)
                .background(track, RectangleShape)
                .border(Dimensions.strokeThin, trackBorder, ShapeTokens.pill)
                .padding(2.dp)
            ) {
                // Only the thumb dims when disabled. This composable takes no clicks itself, so
                // the checked state always comes from the caller.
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
    @Composable
    fun ScreenHeader(
        title: String,
        modifier: Modifier = Modifier,
                onBack: (() -> Unit)? = null,
        trailing: @Composable RowScope.() -> Unit = {}
    ) {
        // Passive motion mode uses the simplified header.
        if (isPassiveMotionEnabled()) {
            PassiveScreenHeader(title = title, modifier = modifier, onBack = onBack, trailing = trailing)
            // Returning here keeps both headers from being drawn.
            return
        }
        Row(modifier = modifier.fillMaxWidth().heightIn(min = SizeTokens.rowMinHeight).padding(horizontal = SpacingTokens.pageGutter),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Leading slot
            if (onBack != null) {
                // The back button appears only when onBack is given. The title's horizontal
                // padding then shrinks from lg to sm.
                showPanel(onClick = onBack, accessibilityLabel = "Back", icon = Icons.AutoMirrored.Outlined.ArrowBack)
            }

            // Flexible slot — fills remaining width
            Text(text = title,
                modifier = Modifier.weight(1f).padding(
                    horizontal = if (onBack != null) SpacingTokens.sm else SpacingTokens.lg,
                    vertical = SpacingTokens.sm
                ).semantics { heading() },
                style = UiTheme.colors.typography.screenTitle
            )

            // Trailing slot
            trailing()
        }
    }

    // ── Expandable Section ──
    @Composable
    fun ExpandableSection(onClick: (() -> Unit)?, title: String, modifier: Modifier,
        count: Int = 0, trailingAction: (() -> Unit)? = null, testTag: String? = null, content: @Composable BoxScope.() -> Unit) {
        // Without onClick the section gets no interaction at all, and trailingAction is dropped.
        // The test tag falls back to the title.
        val interactiveMod = if (onClick != null) modifier
                    .applyInteractive(onClick = onClick, shape = ShapeTokens.large, testTag = testTag ?: title, pressedScale = 0.985f, trailingAction = trailingAction, trailingActionDescription = if (trailingAction != null) "More options" else null)
                else modifier
        // Count is clamped to 0–2, so a negative count uses the 0 tint and 5 uses the 2-and-above
        // tint. In dark mode the top tint blends control 6.5% toward chrome.
        val isDark = UiTheme.colors.isDarkMode
        // count selects the surface tint: 0, 1 or 2 and above
        val boxMod = interactiveMod
            .background(when (count.coerceIn(0, 2)) { 0 -> UiTheme.colors.surfaceRecessed; 1 -> if (isDark) UiTheme.colors.control else UiTheme.colors.surfaceRecessed; else -> if (isDark) lerp(UiTheme.colors.control, UiTheme.colors.chrome, 0.065f) else UiTheme.colors.ctrlActiveBg }, ShapeTokens.large)
            .clip(ShapeTokens.large)
            .semantics(mergeDescendants = true) { contentDescription = title }
            .padding(SpacingTokens.lg)
        // With mergeDescendants, the children's semantics merge into one node whose description is
        // the title.
        Box(modifier = boxMod) {
            content()
        }
    }

    // ── Stepper Row ──
    @Composable
    fun StepperRow(title: String, value: String, onDecrease: () -> Unit, onIncrease: () -> Unit, modifier: Modifier = Modifier, enabled: Boolean = true, editable: Boolean = true) {
        val ctx = LocalView.current
        Row(modifier = modifier.fillMaxWidth().heightIn(min = SizeTokens.rowMinHeight), verticalAlignment = Alignment.CenterVertically) {
            Text(text = title, modifier = Modifier.weight(1f).padding(end = SpacingTokens.sm), style = UiTheme.colors.typography.actionStrong)
            // The haptic tick fires before onDecrease, so it still plays if the callback throws.
            showPanel(onClick = { ctx.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY); onDecrease() }, accessibilityLabel = "Decrease $title", enabled = enabled, interactive = editable, icon = Icons.AutoMirrored.Outlined.KeyboardArrowLeft)
            // The 64 dp minimum width keeps the arrows from shifting while the value text is
            // shorter than that.
            Text(text = value, modifier = Modifier.widthIn(min = 64.dp).padding(horizontal = SpacingTokens.pageGutter), style = UiTheme.colors.typography.bodyStrong.merge(getBodyStyle()), textAlign = TextAlign.Center)
            showPanel(onClick = { ctx.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY); onIncrease() }, accessibilityLabel = "Increase $title", enabled = enabled, interactive = editable, icon = Icons.AutoMirrored.Outlined.KeyboardArrowRight)
        }
    }

    @Composable
    fun ProvideAppTheme(
        modifier: A0.e_2? = null,
        content: @Composable () -> Unit
    ) {
        val context = LocalContext.current
        // Only the first composition sets this. It stores the application context, not the
        // Activity, so the reference outlives any single screen.
        if (appContext == null) {
            appContext = context.applicationContext
        }

        // This runs on every composition of the theme and again on every ON_RESUME through the
        // observer below.
        l2.a.a(context)
        val lifecycleOwner = LocalLifecycleOwner.current
        DisposableEffect(lifecycleOwner) {
            val observer = LifecycleEventObserver { _, event ->
                if (event == Lifecycle.Event.ON_RESUME) {
                    l2.a.a(context)
                }
            }
            lifecycleOwner.lifecycle.addObserver(observer)
            // The observer is removed when the theme leaves composition or the lifecycle owner
            // changes. Without this, each owner change would leave another observer attached.
            onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
        }

        val appSettings = ThemeStore.current()
        val hostView = LocalView.current
        // This runs after every successful composition, so status bar icons follow theme switches.
        // A light theme asks for dark icons.
        SideEffect {
            // When the view's context is not an Activity, no window is reached and the status bar
            // is left as is.
            val window = (hostView.context as? Activity)?.window ?: return@SideEffect
            WindowCompat.getInsetsController(window, hostView).isAppearanceLightStatusBars = !appSettings.isDark
        }

        val config = ThemeStore.current()
        val prefs = config.prefs
        // The dark and light schemes map the same roles. Only the default errorContainer and scrim
        // colors differ.
        val scheme = if (config.isDark) {
            darkColorScheme(
                primary = ThemeStore.current().accent,
                onPrimary = prefs.customOnPrimary?.let { Color(it) } ?: ThemeStore.current().background,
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
                scrim = prefs.customScrim?.let { Color(it) } ?: Color(3422552064L),
                surfaceContainerHigh = ThemeStore.current().surface,
                surfaceContainerHighest = ThemeStore.current().surfaceVariant,
                surfaceContainerLow = config.surfaceLow,
                surfaceContainerLowest = ThemeStore.current().surface,
            )
        } else {
            lightColorScheme(
                primary = ThemeStore.current().accent,
                onPrimary = prefs.customOnPrimary?.let { Color(it) } ?: ThemeStore.current().background,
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
                scrim = prefs.customScrim?.let { Color(it) } ?: Color(2566914048L),
                surfaceContainerHigh = ThemeStore.current().surface,
                surfaceContainerHighest = ThemeStore.current().surfaceVariant,
                surfaceContainerLow = config.surfaceLow,
                surfaceContainerLowest = ThemeStore.current().surface,
            )
        }

        // large and extraLarge deliberately share the theme's large shape.
        val shapes = Shapes(
            extraSmall = AppShapes.extraSmall(),
            small = AppShapes.small(),
            medium = AppShapes.medium(),
            large = ThemeStore.current().shapes.large,
            extraLarge = ThemeStore.current().shapes.large,
        )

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
            bodyLarge = getLabelStyle(),
            bodyMedium = getLabelStyle(),
            bodySmall = getChipLabelStyle(),
            labelLarge = ThemeStore.current().typography.label.copy(fontSize = 14.sp, lineHeight = 20.sp),
            labelMedium = ThemeStore.current().typography.label.copy(fontSize = 12.sp, lineHeight = 16.sp),
            labelSmall = ThemeStore.current().typography.caption,
        )

        MaterialTheme(
            colorScheme = scheme,
            shapes = shapes,
            typography = typography,
        ) {
            content()
        }
    }

    fun resolvePalette(): ImageVector {
        // This needs an exact match on "phosphor". Any other value falls back to the Material icon
        // set.
        return if (ThemeStore.current().prefs.iconSet == "phosphor") {
            PhosphorIcons.Default.vector.value as ImageVector
        } else {
            MaterialIconSet.defaultIcon()
        }
    }

    // Either switches between two colors at the halfway point or fades the surface color by the fraction
    fun selectColorByFraction(fraction: Float): Color {
        if (MotionPrefs.isReduced()) {
            // At exactly 0.5 the result is already surfaceVariant. In the animated path, fraction
            // 0 gives a fully transparent surfaceVariant.
            return if (fraction < 0.5f) ThemeStore.current().surfaceLow
            else ThemeStore.current().surfaceVariant
        }
        return ThemeStore.current().surfaceVariant.copy(alpha = fraction)
    }

    fun applyBackground(
        modifier: Modifier,
        brush: Shape
    ): Modifier = modifier.composed {
        // The clip comes before the background, so the fill follows the given shape.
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
        // highlighted overrides accentColor, but an inactive card still shows textMuted below.
        val iconColor = if (highlighted) ThemeStore.current().danger else accentColor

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
                    // The sublabel is both the click label and the spoken description. Merging
                    // descendants makes the tile and label read as one node.
                    contentDescription = sublabel
                    // The same muted flag that reports selected also draws the accent border on
                    // the tile.
                    selected = muted
                }
                .padding(vertical = Spacing.itemGap()),
            verticalArrangement = Arrangement.spacedBy(Spacing.itemGap()),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            val isDark = ThemeStore.current().isDark
            val tileColor = when (F3.b0_2.i(1, 0, 2)) {
                0 -> ThemeStore.current().surfaceVariant
                1 -> if (isDark) ThemeStore.current().surfaceLow else ThemeStore.current().surfaceVariant
                else -> if (isDark) {
                    // In dark mode the tile is blended 6.5% from surfaceLow toward onSurface, so
                    // it stands slightly apart from the background.
                    lerp(ThemeStore.current().surfaceLow, ThemeStore.current().onSurface, 0.065f)
                } else {
                    ThemeStore.current().background
                }
            }
            val tile = Modifier
                .size(IconSizes.tile)
                .background(tileColor, AppShapes.extraSmall())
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

                // A zero or negative count shows no badge. Counts above 99 are capped in the text,
                // so 150 shows "99+".
                if (badgeCount > 0) {
                    SectionLabel(
                        if (badgeCount > 99) "99+" else badgeCount.toString(),
                        Modifier.align(Alignment.TopEnd),
                    )
                }
            }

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

    fun applyPointerInput(
        modifier: Modifier,
        onDoubleTap: b1.g_2? = null,
    ): Modifier = modifier.then(
        GestureElement(onDoubleTap, true)
    )

    @Composable
    fun AnimatedNumberText(
        frequency: Float,
        modifier: Modifier,
        text: TextStyle,
        color: Color,
        descendingIndices: (Float) -> String,
    ) {
        // A one-slot array keeps the previous target across recompositions; writing to it does not
        // itself trigger a recomposition, unlike state.
        val lastValue = remember { floatArrayOf(frequency) }

        // Small steps (within 5% of the previous value) animate faster
        val isSmallChange = remember(frequency) {
            // This runs only when frequency changes, so lastValue always holds the target from the
            // previous change, not from the previous frame.
            val previous = lastValue[0]
            lastValue[0] = frequency
            // The threshold has a floor of 1, so values near zero still get a usable band. With
            // previous 100 and new 104, the change 4 is within 5, so it counts as small. With
            // previous 0.2 and new 0.25, the band is 1 × 0.05, so the change counts as small.
            abs(frequency - previous) <= max(1f, abs(previous)) * 0.05f
        }

        // Small steps get the shorter spec. Any larger jump, including the first value, uses the
        // longer one.
        val animationSpec = if (isSmallChange) {
            Motion.spec(120)
        } else {
            Motion.spec(320)
        }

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
        // Because this is remembered inside composed, each element using the modifier gets its own
        // interaction source and press state.
        val interactionSource = remember { MutableInteractionSource() }
        val pressed by interactionSource.collectIsPressedAsState()
        // While pressed, the scale animates to pressedScale. The default 0.97 shrinks the element
        // by 3%.
        val scale by animateFloatAsState(if (pressed) pressedScale else 1f)
        // The scale layer comes first in the chain, so the clip and the click indication are
        // scaled with the content.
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

    /**
     * A process-wide holder; only a Context that outlives every screen belongs here, since the object
     * outlives all views.
     */

    @SuppressLint("StaticFieldLeak")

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

    fun performHaptic(view: View) {
        // Does nothing while the flag is off.
        if (isFlagEnabled()) {
            // The constant depends on the API level: 34 and above uses one value, older levels
            // another.
            val feedbackConstant = if (Build.VERSION.SDK_INT >= 34) {
                26
            } else {
                4
            }
            view.performHapticFeedback(feedbackConstant)
        }
    }

    @Composable
    fun SectionLabel(
        text: String,
        modifier: Modifier = Modifier,
    ) {
        // The caller's modifier comes first, and full width plus inset padding are always added
        // after it.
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
        shape: Shape = fieldShape(),
    ) {
        // The same source is passed to TextField below, so isFocused tracks this field's focus. It
        // is remembered so focus state survives recomposition.
        val interactionSource = remember { MutableInteractionSource() }
        val isFocused by interactionSource.collectIsFocusedAsState()
        // Starts hidden on each entry into composition. Plain remember does not keep it across
        // activity recreation.
        var passwordVisible by remember { mutableStateOf(false) }

        // Plain text keyboards switch to the password or number layout when requested
        val effectiveKeyboardOptions = when {
            // Password wins when both isPassword and isNumericInput are set. The switch happens
            // only while the caller's type is still Text, so an explicitly chosen keyboard type is
            // always kept.
            isPassword && keyboardOptions.keyboardType == KeyboardType.Text ->
                keyboardOptions.copy(keyboardType = KeyboardType.Password)
            isNumericInput && keyboardOptions.keyboardType == KeyboardType.Text ->
                keyboardOptions.copy(keyboardType = KeyboardType.Number)
            else -> keyboardOptions
        }
        // While a password is hidden, the caller's visualTransformation is ignored. It applies
        // again once the toggle reveals the text, and it always applies to non-password fields.
        val effectiveTransformation =
            if (isPassword && !passwordVisible) PasswordVisualTransformation() else visualTransformation

        // Error takes precedence over focus, so a focused field with an error keeps the error
        // edge.
        val edgeColor by animateColorAsState(
            targetValue = if (inputError) {
                appPalette.error
            } else if (isFocused) {
                appPalette.accent
            } else {
                appPalette.border
            },
            animationSpec = motionTween(120),
            label = "dsFieldEdge",
        )

        // A password field never shows the clear button. Disabled, read-only or empty fields don't
        // show it either.
        val showClear = showClearButton && enabled && !readOnly && !isPassword && secondaryText.isNotEmpty()
        // The trailing slot is null unless something will render in it, so TextField reserves no
        // trailing space for an empty Row.
        val hasTrailing = trailingContent != null || showClear || isPassword

        Column(
            modifier = modifier.semantics {
                // The error is exposed to accessibility only when an error message is also given.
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

            // All indicator colors are transparent, so the border modifier is the field's only
            // visible edge.
            TextField(
                value = secondaryText,
                onValueChange = onValueChange,
                modifier = Modifier
                    .fillMaxWidth()
                    .heightIn(min = FieldMinHeight)
                    .border(
                        width = if (!isFocused && !inputError) FieldBorderWidth else FieldBorderWidthFocused,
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
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            // Caller content comes first, then clear, then the password toggle.
                            trailingContent?.invoke()
                            if (showClear) {
                                // The field is controlled by secondaryText, so clearing takes
                                // effect only if the caller applies the empty string in
                                // onValueChange.
                                IconButton(onClick = { onValueChange("") }) {
                                    Icon(imageVector = Icons.Filled.Close, contentDescription = null)
                                }
                            }
                            if (isPassword) {
                                // This only flips local display state and never changes the value.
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

            // The helper text follows the error color, so the same message can serve as a hint or
            // as the error text.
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

    /**
     * Settings row. The `defaults` bits pick default values: 2 for modifier (Companion), 4 for
     * subtitle, 8 for leading, 0x10 for trailing and 0x20 for onClick (each null), and 0x80 for
     * selected (false). No bit is read for `enabled`.
     */
    @JvmStatic
    fun ListContent(
        label: String?,
        modifier: i0.q_2?,
        subtitle: String?,
        leading: B4.e_2?,
        trailing: B4.e_2?,
        onClick: B4.a_2?,
        enabled: Boolean,
        selected: Boolean,
        composer: W.o_2?,
        changed: Int,
        defaults: Int,
    ) {
        val composerImpl = composer as W.t_2
        composerImpl.Z(545737167)
        // Each parameter has a 3-bit slot in `dirty`. The label uses 0x6, the modifier 0x30, the
        // subtitle 0x180, and so on, up to selected at 0xc00000. A slot is filled only when the
        // caller left it 0, with 4 meaning "different" and 2 meaning "same".
        var dirty = if ((changed and 6) == 0) (if (composerImpl.g(label)) 4 else 2) or changed else changed
        val modifierDefault = defaults and 2
        var currentModifier = modifier
        if (modifierDefault != 0) {
            dirty = dirty or 0x30
        } else if ((changed and 0x30) == 0) {
            dirty = dirty or (if (composerImpl.g(modifier)) 32 else 16)
        }
        val subtitleDefault = 4 and defaults
        var currentSubtitle = subtitle
        if (subtitleDefault != 0) {
            dirty = dirty or 0x180
        } else if ((changed and 0x180) == 0) {
            dirty = dirty or (if (composerImpl.g(subtitle)) 256 else 128)
        }
        val leadingDefault = defaults and 8
        var currentLeading = leading
        if (leadingDefault != 0) {
            dirty = dirty or 0xc00
        } else if ((changed and 0xc00) == 0) {
            dirty = dirty or (if (composerImpl.i(leading)) 2048 else 1024)
        }
        val trailingDefault = 0x10 and defaults
        if (trailingDefault != 0) {
            dirty = dirty or 0x6000
        } else if ((changed and 0x6000) == 0) {
            dirty = dirty or (if (composerImpl.i(trailing)) 16384 else 8192)
        }
        val onClickDefault = 0x20 and defaults
        if (onClickDefault != 0) {
            dirty = dirty or 0x30000
        } else if ((changed and 0x30000) == 0) {
            dirty = dirty or (if (composerImpl.i(onClick)) 131072 else 65536)
        }
        // The enabled flag is always treated as unchanged and rendered as enabled.
        var dirtyAll = dirty or 0x180000
        val selectedDefault = 0x80 and defaults
        var currentSelected = selected
        if (selectedDefault != 0) {
            // Built from `dirty`, not `dirtyAll`. It still keeps the enabled bits because 0xd80000
            // includes 0x180000.
            dirtyAll = dirty or 0xd80000
        } else if ((0xc00000 and changed) == 0) {
            dirtyAll = dirtyAll or (if (composerImpl.h(selected)) 8388608 else 4194304)
        }
        var currentEnabled = enabled
        val currentTrailing: B4.e_2?
        val currentOnClick: B4.a_2?
        if ((dirtyAll and 0x492493) == 4793490 && composerImpl.C()) {
            composerImpl.Q()
            currentTrailing = trailing
            currentOnClick = onClick
        } else {
            if (modifierDefault != 0) {
                currentModifier = i0.q_2.Companion
            }
            if (subtitleDefault != 0) {
                currentSubtitle = null
            }
            if (leadingDefault != 0) {
                currentLeading = null
            }
            currentTrailing = if (trailingDefault != 0) null else trailing
            currentOnClick = if (onClickDefault != 0) null else onClick
            if (selectedDefault != 0) {
                currentSelected = false
            }
            composerImpl.X(1781115885)
            // The alternate style takes over the whole row and returns early. It passes enabled as
            // true and drops bit 0 of the flags (0x1fffffe).
            if (AppStyle.isAlternate()) {
                AlternateComponents.SettingsRow(
                    label, currentModifier, currentSubtitle, currentLeading, currentTrailing, currentOnClick, true,
                    currentSelected, composerImpl, dirtyAll and 0x1fffffe
                )
                composerImpl.q(false)
                val alternateScope = composerImpl.u()
                if (alternateScope != null) {
                    // The early return registers its own restart call. It differs from the one at
                    // the end only in the final 0 versus 1.
                    alternateScope.d = SettingsRowRestart(
                        label, currentModifier, currentSubtitle, currentLeading, currentTrailing, currentOnClick, true,
                        currentSelected, changed, defaults, 0
                    )
                }
                return
            }
            composerImpl.q(false)
            val fillModifier = androidx.compose.foundation.layout.c_2.e(currentModifier, 1.0f)
            val rowOuterModifier = androidx.compose.foundation.layout.a_2.j(
                androidx.compose.foundation.layout.c_2.i(
                    if (currentOnClick != null) {
                        // Rows without a click handler get no interactive modifier at all.
                        applyInteractive(fillModifier, currentOnClick, true, null, null, null, 0.985f, null, null, 220)
                    } else fillModifier,
                    Sizes.rowMinHeight, 0.0f, 2
                ),
                Spacing.rowPadding(),
                Spacing.rowPadding()
            )
            val centerVertically = i0.b_2.l
            val rowPolicy = C.w0_2.a(C.l_2.a, centerVertically, composerImpl, 48)
            val rowHash = composerImpl.P
            val rowLocals = composerImpl.n()
            val rowModifier = i0.a_2.d(composerImpl, rowOuterModifier)
            val nodeFactory = G0.j.b
            composerImpl.b0()
            if (composerImpl.O) {
                composerImpl.m(nodeFactory)
            } else {
                composerImpl.k0()
            }
            val setMeasurePolicy = G0.j.f
            W.e_2.X(setMeasurePolicy, composerImpl, rowPolicy)
            val setLocals = G0.j.e
            W.e_2.X(setLocals, composerImpl, rowLocals)
            val setCompositeHash = G0.j.g
            if (composerImpl.O || composerImpl.L() != rowHash) {
                com.google.android.gms.internal.mlkit_vision_barcode_bundled.a0_2.t(rowHash, composerImpl, rowHash, setCompositeHash)
            }
            val setModifier = G0.j.d
            W.e_2.X(setModifier, composerImpl, rowModifier)
            val rowScope = C.A0_2.a
            composerImpl.X(1200116898)
            val boxAlignment = i0.b_2.b
            if (currentLeading != null) {
                val leadingOuterModifier = androidx.compose.foundation.layout.a_2.m(
                    i0.q_2.Companion, 0.0f, 0.0f, Spacing.itemGap(), 0.0f, 11
                )
                val leadingPolicy = C.s.e(boxAlignment, false)
                val leadingHash = composerImpl.P
                val leadingLocals = composerImpl.n()
                val leadingModifier = i0.a_2.d(composerImpl, leadingOuterModifier)
                composerImpl.b0()
                if (composerImpl.O) {
                    composerImpl.m(nodeFactory)
                } else {
                    composerImpl.k0()
                }
                W.e_2.X(setMeasurePolicy, composerImpl, leadingPolicy)
                W.e_2.X(setLocals, composerImpl, leadingLocals)
                if (composerImpl.O || composerImpl.L() != leadingHash) {
                    com.google.android.gms.internal.mlkit_vision_barcode_bundled.a0_2.t(leadingHash, composerImpl, leadingHash, setCompositeHash)
                }
                W.e_2.X(setModifier, composerImpl, leadingModifier)
                // Moves the leading slot (0xc00) down to the first slot: 0xc00 shr 9 = 0x6.
                currentLeading.invoke(composerImpl, (dirtyAll shr 9) and 0xe)
                composerImpl.q(true)
            }
            composerImpl.q(false)
            val rowCompanion = i0.q_2.Companion
            // The text column sits between the optional leading and trailing boxes.
            val weightModifier = rowScope.a(rowCompanion, 1.0f, true)
            val columnPolicy = C.B_2.a(C.l_2.c, i0.b_2.n, composerImpl, 0)
            val columnHash = composerImpl.P
            val columnLocals = composerImpl.n()
            val columnModifier = i0.a_2.d(composerImpl, weightModifier)
            composerImpl.b0()
            if (composerImpl.O) {
                composerImpl.m(nodeFactory)
            } else {
                composerImpl.k0()
            }
            W.e_2.X(setMeasurePolicy, composerImpl, columnPolicy)
            W.e_2.X(setLocals, composerImpl, columnLocals)
            if (composerImpl.O || composerImpl.L() != columnHash) {
                com.google.android.gms.internal.mlkit_vision_barcode_bundled.a0_2.t(columnHash, composerImpl, columnHash, setCompositeHash)
            }
            W.e_2.X(setModifier, composerImpl, columnModifier)
            val typography = AppTheme.current().typography
            E3_2.b(
                label, null, AppTheme.current().textPrimary, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                null, typography.body, composerImpl, dirtyAll and 0xe, 0, 65530
            )
            composerImpl.X(-1176953562)
            if (currentSubtitle != null) {
                val subtitleTypography = AppTheme.current().typography
                // The subtitle slot 0x180 shr 6 = 0x6 becomes this text's first slot.
                E3_2.b(
                    currentSubtitle, null, AppTheme.current().textSecondary, 0L, null, null, null, 0L, null, null, 0L, 0,
                    false, 0, 0, null, subtitleTypography.bodySmall, composerImpl, (dirtyAll shr 6) and 0xe, 0, 65530
                )
            }
            composerImpl.q(false)
            composerImpl.q(true)
            // Trailing content takes precedence. When it is present, `selected` has no visible
            // effect.
            if (currentTrailing != null) {
                composerImpl.X(1200127504)
                val trailingOuterModifier = androidx.compose.foundation.layout.a_2.m(
                    rowCompanion, Spacing.itemGap(), 0.0f, 0.0f, 0.0f, 14
                )
                val trailingPolicy = C.s.e(boxAlignment, false)
                val trailingHash = composerImpl.P
                val trailingLocals = composerImpl.n()
                val trailingModifier = i0.a_2.d(composerImpl, trailingOuterModifier)
                composerImpl.b0()
                if (composerImpl.O) {
                    composerImpl.m(nodeFactory)
                } else {
                    composerImpl.k0()
                }
                W.e_2.X(setMeasurePolicy, composerImpl, trailingPolicy)
                W.e_2.X(setLocals, composerImpl, trailingLocals)
                if (composerImpl.O || composerImpl.L() != trailingHash) {
                    com.google.android.gms.internal.mlkit_vision_barcode_bundled.a0_2.t(trailingHash, composerImpl, trailingHash, setCompositeHash)
                }
                W.e_2.X(setModifier, composerImpl, trailingModifier)
                // The trailing slot 0x6000 shr 12 = 0x6.
                currentTrailing.invoke(composerImpl, (dirtyAll shr 12) and 0xe)
                composerImpl.q(true)
                composerImpl.q(false)
            } else {
                // The selection indicator appears only on a selected row that also has a click
                // handler. Otherwise this slot stays empty.
                if (currentSelected && currentOnClick != null) {
                    composerImpl.X(1200130799)
                    val lazyIcons = AppIcons.lazyIcons
                    showIndicator(
                        AppIcons.selectedIndicator(), null,
                        androidx.compose.foundation.layout.a_2.m(rowCompanion, Spacing.itemGap(), 0.0f, 0.0f, 0.0f, 14),
                        AppTheme.current().textSecondary, 0.0f, composerImpl, 48, 16
                    )
                } else {
                    composerImpl.X(-1450567286)
                }
                composerImpl.q(false)
            }
            composerImpl.q(true)
            // After a full render, the restart call always captures enabled as true. The skip path
            // keeps the value that was passed in.
            currentEnabled = true
        }
        val restartScope = composerImpl.u()
        if (restartScope != null) {
            restartScope.d = SettingsRowRestart(
                label, currentModifier, currentSubtitle, currentLeading, currentTrailing, currentOnClick, currentEnabled,
                currentSelected, changed, defaults, 1
            )
        }
    }

    /**
     * Labelled tile grid. Only `defaults` bit 2 (modifier) is honoured, so `columns` must always
     * be given. An empty list yields the grid container with no tiles.
     */
    @JvmStatic
    fun WeeklyTiles(list: List<*>, modifier: i0.q_2?, columns: Int, changed: Int, composer: W.o_2?, defaults: Int) {
        val composerImpl = composer as W.t_2
        composerImpl.Z(631842414)
        var dirty = if ((changed and 6) == 0) (if (composerImpl.i(list)) 4 else 2) or changed else changed
        val modifierDefault = defaults and 2
        var currentModifier = modifier
        if (modifierDefault != 0) {
            dirty = dirty or 0x30
        } else if ((changed and 0x30) == 0) {
            dirty = dirty or (if (composerImpl.g(modifier)) 32 else 16)
        }
        if ((changed and 0x180) == 0) {
            dirty = dirty or (if (composerImpl.e(columns)) 256 else 128)
        }
        // 0x93 tests bit 0 and the low bit of the list, modifier and columns slots. 146 is 0x92,
        // meaning all three slots are "same".
        if ((dirty and 0x93) == 146 && composerImpl.C()) {
            composerImpl.Q()
        } else {
            if (modifierDefault != 0) {
                currentModifier = i0.q_2.Companion
            }
            // Four or more columns switch tile values to the compact style.
            val wide = columns >= 4
            val gridOuterModifier = androidx.compose.foundation.layout.c_2.e(currentModifier, 1.0f)
            composerImpl.X(-1456934142)
            // Rebuild the measure policy when the column count or layout width class changes.
            val invalid = ((dirty and 0x380) == 256) or composerImpl.h(wide)
            var remembered = composerImpl.L()
            // The policy is also built on the first pass, when nothing is stored yet. OverflowMenu
            // refers to this same sentinel as `empty`.
            if (invalid || remembered === W.n_2.b) {
                remembered = TileGridMeasurePolicy(columns, wide)
                composerImpl.h0(remembered)
            }
            val measurePolicy = remembered as E0.L_2
            composerImpl.q(false)
            val gridHash = composerImpl.P
            val gridLocals = composerImpl.n()
            val gridModifier = i0.a_2.d(composerImpl, gridOuterModifier)
            val nodeFactory = G0.j.b
            composerImpl.b0()
            if (composerImpl.O) {
                composerImpl.m(nodeFactory)
            } else {
                composerImpl.k0()
            }
            W.e_2.X(G0.j.f, composerImpl, measurePolicy)
            W.e_2.X(G0.j.e, composerImpl, gridLocals)
            val setCompositeHash = G0.j.g
            if (composerImpl.O || composerImpl.L() != gridHash) {
                com.google.android.gms.internal.mlkit_vision_barcode_bundled.a0_2.t(gridHash, composerImpl, gridHash, setCompositeHash)
            }
            W.e_2.X(G0.j.d, composerImpl, gridModifier)
            composerImpl.X(655695230)
            for (item in list) {
                // Every list element must be an n4.i_2 whose b and c are Strings. Any other
                // element throws ClassCastException.
                val entry = item as n4.i_2
                val title = entry.b as String
                val value = entry.c as String
                val tileCompanion = i0.q_2.Companion
                val arrangement = C.l_2.c
                val columnPolicy = C.B_2.a(arrangement, i0.b_2.n, composerImpl, 0)
                val tileHash = composerImpl.P
                val tileLocals = composerImpl.n()
                val tileModifier = i0.a_2.d(composerImpl, tileCompanion)
                val tileFactory = G0.j.b
                composerImpl.b0()
                if (composerImpl.O) {
                    composerImpl.m(tileFactory)
                } else {
                    composerImpl.k0()
                }
                W.e_2.X(G0.j.f, composerImpl, columnPolicy)
                W.e_2.X(G0.j.e, composerImpl, tileLocals)
                val tileSetCompositeHash = G0.j.g
                if (composerImpl.O || composerImpl.L() != tileHash) {
                    com.google.android.gms.internal.mlkit_vision_barcode_bundled.a0_2.t(tileHash, composerImpl, tileHash, tileSetCompositeHash)
                }
                W.e_2.X(G0.j.d, composerImpl, tileModifier)
                val typography = AppTheme.current().typography
                val titleColor = AppTheme.current().textSecondary
                E3_2.b(
                    title, null, titleColor, 0L, null, null, null, 0L, null, null, 0L, 2, false, 2, 0, null,
                    typography.label, composerImpl, 0, 3120, 55290
                )
                val valueStyle = (if (wide) AppTheme.current().typography.bodyCompact else AppTheme.current().typography.body)
                    .d(getBodyStyle())
                E3_2.b(
                    value, null, AppTheme.current().textPrimary, 0L, null, null, null, 0L, null, null, 0L, 2, false, 1, 0,
                    null, valueStyle, composerImpl, 0, 3120, 55290
                )
                composerImpl.q(true)
            }
            composerImpl.q(false)
            composerImpl.q(true)
        }
        val restartScope = composerImpl.u()
        if (restartScope != null) {
            restartScope.d = TileComposeCall(list, currentModifier, columns, changed, defaults)
        }
    }

    /**
     * Overflow menu trigger plus its dropdown. The menu's open state is stored here, so callers
     * don't pass it.
     */
    @JvmStatic
    fun OverflowMenu(
        list: List<*>,
        modifier: i0.q_2?,
        label: String?,
        subtitle: String?,
        leadingIcon: v0.g_2?,
        composer: W.o_2?,
        changed: Int,
    ) {
        val composerImpl = composer as W.t_2
        composerImpl.Z(101921668)
        val dirty = if ((changed and 6) == 0) (if (composerImpl.i(list)) 4 else 2) or changed else changed
        // The modifier, label and subtitle slots are forced to 3 (0xdb0 = 0x30 | 0x180 | 0xc00).
        // Only the list and icon slots can make this call non-skippable.
        var dirtyAll = dirty or 0xdb0
        if ((changed and 0x6000) == 0) {
            // Uses `dirty`, but 0x2db0 still contains 0xdb0 and adds "same" (0x2000) for the icon
            // slot.
            dirtyAll = dirty or 0x2db0
        }
        val currentModifier: i0.q_2?
        val currentLabel: String?
        val currentSubtitle: String?
        var currentIcon: v0.g_2?
        if ((dirtyAll and 0x2493) == 9362 && composerImpl.C()) {
            composerImpl.Q()
            currentModifier = modifier
            currentLabel = label
            currentSubtitle = subtitle
            currentIcon = leadingIcon
        } else {
            composerImpl.S()
            val dirtyWithDefaults: Int
            // The passed values are kept only on this path. Otherwise the modifier, icon, subtitle
            // and label are all replaced by the defaults below, regardless of what was passed.
            if ((changed and 1) != 0 && !composerImpl.A()) {
                composerImpl.Q()
                currentLabel = label
                currentSubtitle = subtitle
                currentIcon = leadingIcon
                // Clears the icon slot (bits 13–15).
                dirtyWithDefaults = dirtyAll and 0xe000.inv()
                currentModifier = modifier
            } else {
                currentModifier = i0.q_2.Companion
                val lazyIcons = AppIcons.lazyIcons
                // Registry lookup first. The cached vector in V5.a is used only when the registry
                // has no "More" entry.
                currentIcon = IconRegistry.find("More")
                if (currentIcon == null) {
                    currentIcon = V5.a
                    if (currentIcon == null) {
                        // Build and cache the rounded "more vert" vector.
                        val builder = v0.e_2("Rounded.MoreVert", 24.0f, 24.0f, 24.0f, 24.0f, false, 96)
                        val fillType = v0.H_2.a
                        val black = p0.B_2.b
                        val fill = p0.u0_2(black)
                        val path = W.o1_2(1)
                        path.h(12.0f, 8.0f)
                        path.c(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f)
                        path.j(-0.9f, -2.0f, -2.0f, -2.0f)
                        path.j(-2.0f, 0.9f, -2.0f, 2.0f)
                        path.j(0.9f, 2.0f, 2.0f, 2.0f)
                        path.a()
                        path.h(12.0f, 10.0f)
                        path.c(-1.1f, 0.0f, -2.0f, 0.9f, -2.0f, 2.0f)
                        path.j(0.9f, 2.0f, 2.0f, 2.0f)
                        path.j(2.0f, -0.9f, 2.0f, -2.0f)
                        path.j(-0.9f, -2.0f, -2.0f, -2.0f)
                        path.a()
                        path.h(12.0f, 16.0f)
                        path.c(-1.1f, 0.0f, -2.0f, 0.9f, -2.0f, 2.0f)
                        path.j(0.9f, 2.0f, 2.0f, 2.0f)
                        path.j(2.0f, -0.9f, 2.0f, -2.0f)
                        path.j(-0.9f, -2.0f, -2.0f, -2.0f)
                        path.a()
                        v0.e_2.a(builder, path.b, 0, "", fill, 1.0f, null, 1.0f, 1.0f, 0, 2, 1.0f, 14336)
                        currentIcon = builder.b()
                        V5.a = currentIcon
                    }
                }
                currentSubtitle = null
                currentLabel = "More options"
                dirtyWithDefaults = dirtyAll and 0xe000.inv()
            }
            composerImpl.r()
            composerImpl.X(1968212228)
            var remembered = composerImpl.L()
            val empty = W.n_2.b
            if (remembered === empty) {
                // The menu starts closed. The stored holder is created with false and is read back
                // as a Boolean for `expanded`.
                remembered = W.e_2.M(false, W.Z_2.g)
                composerImpl.h0(remembered)
            }
            val menuOpen = remembered as W.j0_2
            composerImpl.q(false)
            val shiftedDirty = dirtyWithDefaults shr 3
            val boxPolicy = C.s.e(i0.b_2.b, false)
            val boxHash = composerImpl.P
            val boxLocals = composerImpl.n()
            val boxModifier = i0.a_2.d(composerImpl, currentModifier)
            val nodeFactory = G0.j.b
            composerImpl.b0()
            if (composerImpl.O) {
                composerImpl.m(nodeFactory)
            } else {
                composerImpl.k0()
            }
            W.e_2.X(G0.j.f, composerImpl, boxPolicy)
            W.e_2.X(G0.j.e, composerImpl, boxLocals)
            val setCompositeHash = G0.j.g
            if (composerImpl.O || composerImpl.L() != boxHash) {
                com.google.android.gms.internal.mlkit_vision_barcode_bundled.a0_2.t(boxHash, composerImpl, boxHash, setCompositeHash)
            }
            W.e_2.X(G0.j.d, composerImpl, boxModifier)
            // With a subtitle, the panel shows label and subtitle and no icon. Without one, it
            // shows the icon. Each branch stores its own open action over the same `menuOpen`
            // holder.
            if (currentSubtitle != null) {
                composerImpl.X(-1410575775)
                composerImpl.X(-1410575408)
                var openAction = composerImpl.L()
                if (openAction === empty) {
                    openAction = MenuStateAction(5, menuOpen)
                    composerImpl.h0(openAction)
                }
                val onOpen = openAction as B4.a_2
                composerImpl.q(false)
                showPanel(
                    onOpen, currentLabel, null, false, 0L, false, currentSubtitle, null, null, composerImpl,
                    (shiftedDirty and 0x70) or 6 or ((dirtyWithDefaults shl 9) and 0x380000), 444
                )
                composerImpl.q(false)
            } else {
                composerImpl.X(-1410573537)
                composerImpl.X(-1410573168)
                var openAction = composerImpl.L()
                if (openAction === empty) {
                    openAction = MenuStateAction(6, menuOpen)
                    composerImpl.h0(openAction)
                }
                val onOpen = openAction as B4.a_2
                composerImpl.q(false)
                showPanel(
                    onOpen, currentLabel, null, false, 0L, false, null, null, currentIcon, composerImpl,
                    (shiftedDirty and 0x70) or 6, 252
                )
                composerImpl.q(false)
            }
            // Read after the trigger is emitted, so both the trigger's open action and onDismiss
            // act on this same holder.
            val expanded = menuOpen.value as Boolean
            composerImpl.X(-1410570735)
            var dismissAction = composerImpl.L()
            if (dismissAction === empty) {
                dismissAction = MenuStateAction(7, menuOpen)
                composerImpl.h0(dismissAction)
            }
            val onDismiss = dismissAction as B4.a_2
            composerImpl.q(false)
            // The list slot 0x6 shl 6 = 0x180 becomes the items slot of AppDropdownMenu. The 0x30
            // marks onDismiss as fixed, since the stored action never changes.
            AppDropdownMenu(expanded, onDismiss, list, composerImpl, ((dirtyWithDefaults shl 6) and 0x380) or 0x30)
            composerImpl.q(true)
        }
        val restartScope = composerImpl.u()
        if (restartScope != null) {
            // Captures the resolved values, so on the default path the restart call carries the
            // defaults rather than what was passed.
            restartScope.d = LoggingSheetAction(list, currentModifier, currentLabel, currentSubtitle, currentIcon, changed)
        }
    }

    /**
     * Dropdown wrapper. `expanded` and `onDismissRequest` are forwarded unchanged, and the item
     * content receives the alternate-style flag.
     */
    @JvmStatic
    fun AppDropdownMenu(
        expanded: Boolean,
        onDismissRequest: B4.a_2?,
        items: List<*>,
        composer: W.o_2?,
        changed: Int,
    ) {
        val composerImpl = composer as W.t_2
        composerImpl.Z(1177220519)
        var dirty = if ((changed and 6) == 0) (if (composerImpl.h(expanded)) 4 else 2) or changed else changed
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if (composerImpl.i(onDismissRequest)) 32 else 16)
        }
        if ((changed and 0x180) == 0) {
            dirty = dirty or (if (composerImpl.i(items)) 256 else 128)
        }
        // 0x93 and 146 as in WeeklyTiles: the expanded, onDismiss and items slots are all "same".
        if ((dirty and 0x93) == 146 && composerImpl.C()) {
            composerImpl.Q()
        } else {
            val alternate = AppStyle.isAlternate()
            // The container colour and shape always come from AlternateComponents. The alternate
            // flag reaches only the item content.
            val containerColor = AlternateComponents.menuContainerColor()
            // (dirty and 0xe) and (dirty and 0x70) forward the expanded and onDismiss slots in
            // place.
            T.p_2.a(
                expanded, onDismissRequest, null, 0L, null, null, AlternateComponents.menuShape(), containerColor, 0,
                0.0f, null, e0.c_2.d(-773521246, MenuItemsContent(items, alternate, onDismissRequest), composerImpl),
                composerImpl, (dirty and 0xe) or 0x6000000 or (dirty and 0x70), 48, 1596
            )
        }
        val restartScope = composerImpl.u()
        if (restartScope != null) {
            restartScope.d = ComposeBlockFunction2(expanded, onDismissRequest, items, changed)
        }
    }

    @Composable
    fun showTitledContent(
        title: String,
        modifier: Modifier = Modifier,
        topAction: (() -> Unit)?,
        topActionLabel: String,
        trailing: @Composable RowScope.() -> Unit
    ) {
        Box(modifier.fillMaxWidth().heightIn(min = Dimens.topBarMinHeight)) {
            if (topAction != null) {
                BackButton(topAction, topActionLabel, Modifier.align(Alignment.CenterStart))
            }
            // The equal 96dp padding on both sides keeps the title centred and clear of the back
            // button and the trailing row. Longer titles are cut to one line with an ellipsis.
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
                    .padding(end = ThemeSpecs.spacing()),
                verticalAlignment = Alignment.CenterVertically,
                content = trailing
            )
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
}
