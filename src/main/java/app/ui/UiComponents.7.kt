package app.ui

import android.app.Activity
import android.content.Context
import android.os.Build
import android.view.View
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Shapes
import androidx.compose.material3.Text
import androidx.compose.material3.Typography
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.lerp
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp
import androidx.core.view.WindowCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner
import kotlin.math.abs
import kotlin.math.max

object UiComponents {

    var appContext: Context? = null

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

    fun performHaptic(view: View) {
        if (isFlagEnabled()) {
            view.performHapticFeedback(if (Build.VERSION.SDK_INT >= 30) 16 else 6)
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
}
