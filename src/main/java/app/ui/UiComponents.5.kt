package app.ui

import android.annotation.SuppressLint
import android.content.Context
import android.view.HapticFeedbackConstants
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.ArrowBack
import androidx.compose.material.icons.automirrored.outlined.KeyboardArrowLeft
import androidx.compose.material.icons.automirrored.outlined.KeyboardArrowRight
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.lerp
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.heading
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

// Composable building blocks: an expandable section, a switch, a screen
// header and a stepper row.
object UiComponents {
    @SuppressLint("StaticFieldLeak")
    @JvmField
    var appContext: Context? = null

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

}
