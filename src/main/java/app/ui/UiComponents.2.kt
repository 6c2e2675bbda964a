package app.ui

import android.content.Context
import android.view.HapticFeedbackConstants
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInParent
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.collapse
import androidx.compose.ui.semantics.expand
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import kotlinx.coroutines.launch

object UiComponents {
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
}
