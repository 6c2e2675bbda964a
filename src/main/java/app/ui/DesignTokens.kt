/*
 * Gathers the kit's spacing, size, shape and motion tokens and its theme accessors under the names
 * the kit's code reads them by. Getters written with get() read ThemeParser.currentTheme or
 * SpacingTokens on every access, while values assigned with = are fixed when their object first
 * loads and do not follow the theme. Motion builds a fresh spec at each call and gives zero-length
 * tweens while reduced motion is on. The entrance modifier combines the two AnimationSpecs
 * composition locals, the shared ActiveKeys set and the motion setting to decide whether an
 * element fades in or appears at once.
 */
package app.ui

import androidx.compose.animation.core.CubicBezierEasing
import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.animation.core.Animatable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalDensity

/*
 * The kit's tokens under the names its code reads them by. Each reads the theme in force
 * (ThemeParser.currentTheme) at call time, so an applied theme JSON changes them all.
 */

/** The theme in force. */
fun themeTokens(): ThemeTokens = ThemeParser.currentTheme

/**
 * appPalette and keelTheme are top-level properties with getters, so each read gives the theme in
 * force at that moment, not one captured at startup.
 */
val appPalette: ThemeTokens get() = ThemeParser.currentTheme

val keelTheme: ThemeTokens get() = ThemeParser.currentTheme

object AppTheme {
    fun current() = ThemeParser.currentTheme
    fun tokens() = ThemeParser.currentTheme
    fun palette() = ThemeParser.currentTheme
    fun colors() = ThemeParser.currentTheme
    fun currentTheme() = ThemeParser.currentTheme
}

object AppState {
    @JvmStatic val currentTheme: ThemeTokens get() = ThemeParser.currentTheme
    val colors get() = ThemeParser.currentTheme
    @JvmStatic fun current() = ThemeParser.currentTheme
    @JvmStatic fun theme() = ThemeParser.currentTheme
    @JvmStatic fun get() = ThemeParser.currentTheme
}

object UiTheme {
    val colors get() = ThemeParser.currentTheme
}

object ThemeStore {
    fun current() = ThemeParser.currentTheme
}

object Design {
    fun current() = ThemeParser.currentTheme
}

object AppColors {
    fun current() = ThemeParser.currentTheme
}

object AppTypography {
    fun typography() = ThemeParser.currentTheme.typography
}


/** Spacing steps; the named steps follow the theme's space tokens. */
object Spacing {
    /**
     * tiny is the raw SpacingTokens.BASE_SPACING number turned into Dp, while every other step
     * here is already a Dp from SpacingTokens.
     */
    val tiny: Dp get() = SpacingTokens.BASE_SPACING.dp
    val xSmall get() = SpacingTokens.spacingXs
    val tight get() = SpacingTokens.spacingXs
    val textInset get() = SpacingTokens.spacingXs
    val helperTop get() = SpacingTokens.spacingXs
    val small get() = SpacingTokens.spacingSm
    val gap get() = SpacingTokens.spacingSm
    val itemGap get() = SpacingTokens.spacingSm
    val vertical get() = SpacingTokens.spacingSm
    val medium get() = SpacingTokens.spacingMd
    val regular get() = SpacingTokens.spacingMd
    /**
     * cardRadius is not a spacing step: it reads the medium value of the theme's shape tokens.
     */
    val cardRadius get() = ThemeParser.currentTheme.shape.medium
    val inset get() = SpacingTokens.spacingLg
    val horizontal get() = SpacingTokens.spacingLg
    val cardPadding get() = SpacingTokens.spacingLg
    val sectionTop get() = SpacingTokens.spacingXl
    /**
     * iconSize is fixed at 24dp, the same as Sizes.icon, and does not follow the theme.
     */
    val iconSize: Dp get() = 24.dp
    fun small() = small
    fun itemGap() = itemGap
    fun itemSpacing() = itemGap
    fun textSpacing() = tight
    fun medium() = medium
    fun large() = SpacingTokens.spacingLg
    fun edgePadding() = SpacingTokens.spacingLg
    fun contentPadding() = SpacingTokens.spacingLg
    fun sectionSpacing() = SpacingTokens.spacingXl
    fun rowPadding() = SpacingTokens.spacingMd
}

/** Fixed sizes of the kit's rows, bars and touch targets. */
object Dimens {
    val sm get() = SpacingTokens.spacingSm
    val md get() = SpacingTokens.spacingMd
    val gap get() = SpacingTokens.spacingSm
    val swipeHorizontal get() = SpacingTokens.spacingLg
    /**
     * From here the Dimens values are stored once with =, so unlike sm, md, gap and
     * swipeHorizontal above they ignore theme changes.
     */
    val topBarMinHeight: Dp = 56.dp
    val minTouchTarget: Dp = 48.dp
    val dividerThickness: Dp = 1.dp
    val leadingColumn: Dp = 40.dp
    val trailingColumn: Dp = 72.dp
    fun small() = sm
    fun spacingSm() = SpacingTokens.spacingSm
    fun spacingMd() = SpacingTokens.spacingMd
    fun spacingXl() = SpacingTokens.spacingXl
}

object Sizes {
    /**
     * Every size here is a fixed Dp set when the object loads; touchTarget and minTouchTarget both
     * equal 48dp, as does Dimens.minTouchTarget.
     */
    val icon: Dp = 24.dp
    val touchTarget: Dp = 48.dp
    val minTouchTarget: Dp = 48.dp
    val button: Dp = 44.dp
    val rowMinHeight: Dp = 56.dp
    val optionMinHeight: Dp = 48.dp
    val ring: Dp = 64.dp
    val tile: Dp = 96.dp
    val tileContent: Dp = 72.dp
    val badge: Dp = 40.dp
}

object SizeTokens {
    val rowMinHeight get() = Sizes.rowMinHeight
    val button get() = Sizes.button
    val icon get() = Sizes.icon
    val iconSize get() = Sizes.icon
}

object GroupRowTokens {
    val minHeight get() = Sizes.rowMinHeight
    val minHeightTwoLine: Dp = 72.dp
    val leadingSize: Dp = 40.dp
}

object TileDimens {
    val minHeight get() = Sizes.tile
}

object IconSizes {
    val tile: Dp = 28.dp
    val Small: Dp = 18.dp
}

object BarDefaults {
    val progressBarHeight: Dp = 6.dp
}

object Dividers {
    val thickness get() = Dimens.dividerThickness
}

object Borders {
    /**
     * BorderDimens.thinWidth is a plain number converted to Dp at each read; Borders.thin and
     * Dimensions.strokeThin give the same width.
     */
    val thin get() = BorderDimens.thinWidth.dp
}

object BorderWidths {
    val focused get() = BorderDimens.thickWidth.dp
}

object Dimensions {
    val strokeThin get() = BorderDimens.thinWidth.dp
}

/** Corner shapes of the theme. */
object AppShapes {
    /**
     * The card alone uses the large corner shape; buttons, options and rows share medium, and the
     * track uses the pill shape.
     */
    val card get() = ThemeParser.currentTheme.shapes.large
    val button get() = ThemeParser.currentTheme.shapes.medium
    val option get() = ThemeParser.currentTheme.shapes.medium
    val row get() = ThemeParser.currentTheme.shapes.medium
    val track get() = ThemeParser.currentTheme.shapes.pill
    fun extraSmall() = ThemeParser.currentTheme.shapes.extraSmall
    fun small() = ThemeParser.currentTheme.shapes.small
    fun medium() = ThemeParser.currentTheme.shapes.medium
    fun card() = card
    fun row() = row
}

object Shapes {
    fun rowShape() = AppShapes.row
    fun buttonShape() = AppShapes.button
}

object DsShapes {
    val control get() = AppShapes.button
}

object DefaultShapes {
    fun card() = AppShapes.card
}

/** Motion specs; reduced motion (system setting or a theme with motion off) snaps them. */
object Motion {
    /**
     * Built once and shared by every timed spec below except fade, pressIn and the reduced-motion
     * tween of pressSpec, which use tween's default easing.
     */
    val standardEasing = CubicBezierEasing(0.2f, 0f, 0f, 1f)
    /**
     * With reduced motion on, the tween lasts 0ms whatever durationMillis is; otherwise fade()
     * lasts 180ms and fade(200) lasts 200ms.
     */
    fun <T> fade(durationMillis: Int = 180): FiniteAnimationSpec<T> = tween(if (isReduced()) 0 else durationMillis)
    fun <T> spec(durationMillis: Int): FiniteAnimationSpec<T> =
        tween(if (isReduced()) 0 else durationMillis, easing = standardEasing)
    val growSpec: FiniteAnimationSpec<Float> get() = tween(if (isReduced()) 0 else 300, easing = standardEasing)
    val chevronSpec: FiniteAnimationSpec<Float> get() = tween(if (isReduced()) 0 else 200, easing = standardEasing)
    fun isReduced() = MotionPrefs.isReduced()
    fun <T> standard(): FiniteAnimationSpec<T> = tween(if (isReduced()) 0 else 250, easing = standardEasing)
    /**
     * A spring has no duration to set to zero, so under reduced motion pressSpec gives a 0ms tween
     * instead of the medium-bouncy spring.
     */
    fun <T> pressSpec(): FiniteAnimationSpec<T> =
        if (isReduced()) tween(0) else spring(Spring.DampingRatioMediumBouncy, Spring.StiffnessMedium)
    fun <T> pressIn(): FiniteAnimationSpec<T> = tween(if (isReduced()) 0 else 90)
    fun <T> pressOut(): FiniteAnimationSpec<T> = tween(if (isReduced()) 0 else 220, easing = standardEasing)
    fun <T> flip(): FiniteAnimationSpec<T> = tween(if (isReduced()) 0 else 400, easing = standardEasing)
}

object DsMotion {
    val growSpec get() = Motion.growSpec
    val chevronSpec get() = Motion.chevronSpec
}

object MotionPrefs {
    /**
     * Motion.isReduced reaches MotionDefaults.shouldSkipAnimation through this, so every Motion
     * spec follows that one setting.
     */
    fun isReduced() = MotionDefaults.shouldSkipAnimation()
}

/** Whether the theme asks for the clarity design ("typeStyle": "clarity"). */
object DS {
    val isClarityActive: Boolean get() = ThemeParser.currentTheme.typeTokens.clarity
}

/** Click with the kit's press feedback (see [UiComponents.applyInteractive]). */
fun Modifier.pressable(
    onClick: () -> Unit,
    enabled: Boolean = true,
    shape: Shape = AppShapes.extraSmall(),
    role: Role = Role.Button,
    label: String? = null,
    pressedScale: Float = 0.97f,
    onLongClick: (() -> Unit)? = null,
    onLongClickLabel: String? = null,
): Modifier = UiComponents.applyInteractive(this, onClick, enabled, shape, role, label, pressedScale, onLongClick, onLongClickLabel)

/**
 * Fades the element in while it rises by [offset], after [delayMillis]; once per key
 * ([AnimationSpecs.exitSpec]). Shown at once while [AnimationSpecs.enterSpec] is set, when animations are off
 * or its key has entered before.
 */
fun Modifier.entrance(offset: Dp, delayMillis: Long): Modifier = composed {
    val key = AnimationSpecs.exitSpec.current
    val entering = AnimationSpecs.enterSpec.current
    // Remembered with no keys, so shown is decided once, on first composition; a later change to
    // the locals, the motion setting or seenKeys does not alter it. An empty key never counts as
    // seen.
    val shown = remember { entering || ReducedMotionState.isAnimationDisabled() || (key.isNotEmpty() && key in ActiveKeys.seenKeys) }
    // A shown element starts at alpha 1 and stays visible; any other starts fully transparent at
    // 0.
    val alpha = remember { Animatable(if (shown) 1f else 0f) }
    // Recomputed each composition from the current density, e.g. 16dp at density 2 gives 32px.
    val offsetPx = with(LocalDensity.current) { offset.toPx() }
    // The effect restarts when delayMillis, the Animatable or the key changes, and is cancelled
    // when the element leaves composition.
    LaunchedEffect(delayMillis, alpha, key) { DeferredKeyRegistration(shown, delayMillis, alpha, false, key) }
    graphicsLayer {
        this.alpha = alpha.value
        // The offset shrinks as alpha grows: with 32px, alpha 0 places the element 32px lower, 0.5
        // places it 16px lower, and 1 at its own place.
        translationY = (1f - alpha.value) * offsetPx
    }
}

/** Keys of entries whose entrance animation has run once, so it is not replayed. */
object ActiveKeys {
    /**
     * A single HashSet for the whole process, shared by every entrance; entrance looks up only
     * non-empty keys in it.
     */
    @JvmField
    val seenKeys = HashSet<String>()
}

/**
 * A swipe or undo-able action of the kit: its label, icon and colour, what it does, and the
 * message and undo its snackbar offers.
 */
class SwipeAction(
    val label: String,
    val icon: ImageVector,
    val color: Color,
    val onAction: () -> Unit,
    val message: String? = null,
    val onUndo: (() -> Unit)? = null,
)
