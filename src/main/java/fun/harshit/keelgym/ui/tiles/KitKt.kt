/*
 * Composable building blocks for a grid of tiles: row sizing, text styles, small Canvas charts, a
 * round action button and the tiles themselves. tileUnit gives the height of one row unit, and
 * TileRow multiplies it by a unit count, adding tileGap between units. GTile wraps its content in
 * ContentBox with a staggered entrance, a content description and optional press handling.
 * FlipTile builds on GTile: it keeps a saved flipped flag per key and hands FlipCard a front tile
 * and a back tile, each of which sets or clears that flag. The chart composables clamp their
 * inputs to 0..1 or scale them to the series' own min-max range.
 */
package `fun`.harshit.keelgym.ui.tiles

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import app.ui.AppIcons
import app.ui.FlipCard
import app.ui.AnimationSpecs.exitSpec as LocalGymKey
import app.ui.Sizes
import app.ui.Spacing
import app.ui.UiComponents.ContentBox
import app.ui.UiComponents.getBodyStyle as tabularFigures
import app.ui.UiComponents.getDefaultStyles as typography
import app.ui.UiComponents.rememberGrowAnimation as animateProgress
import app.ui.UiComponents.showIndicator as AppIcon
import app.ui.entrance
import app.ui.pressable
import app.ui.themeTokens as palette

// ───────────────────────── Tile building blocks ─────────────────────────

/** Height of one tile row; grows with the user's font scale. */
@Composable @Suppress("ktlint:standard:function-naming")
fun tileUnit(): Dp {
    // Font scales above 1 add 55% of the excess to the base height, and scales below 1 are clamped
    // so the tile never shrinks; for example, fontScale 1.3 gives a factor of 1.165, while 0.85
    // gives 1.
    val fontScale = LocalDensity.current.fontScale
    val base = Spacing.medium + (Sizes.tileContent + Sizes.button)
    return base * ((fontScale - 1f).coerceAtLeast(0f) * 0.55f + 1f)
}

val tileGap: Dp
    @Composable get() = Spacing.gap

@Composable @Suppress("ktlint:standard:function-naming")
fun BigNumber(
    value: String,
    caption: String,
    modifier: Modifier = Modifier,
    color: Color = palette().text,
) {
    Column(modifier) {
        Text(
            value,
            color = color,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = typography().display.merge(tabularFigures()),
        )
        Text(
            caption,
            color = palette().inkMuted,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
            style = typography().caption,
        )
    }
}

@Composable @Suppress("ktlint:standard:function-naming")
fun Cap(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = palette().inkMuted,
    maxLines: Int = 1,
) {
    Text(
        text,
        modifier,
        color,
        overflow = TextOverflow.Ellipsis,
        maxLines = maxLines,
        style = typography().caption,
    )
}

@Composable @Suppress("ktlint:standard:function-naming")
fun GroupLabel(text: String, modifier: Modifier = Modifier) {
    Text(
        text,
        modifier.padding(start = Spacing.medium, top = Spacing.medium),
        palette().inkMuted,
        textAlign = TextAlign.Start,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        style = typography().label,
    )
}

@Composable @Suppress("ktlint:standard:function-naming")
fun TileRing(
    progress: Float,
    diameter: Dp,
    modifier: Modifier = Modifier,
    color: Color = palette().accent,
    track: Color = palette().track,
    content: @Composable BoxScope.() -> Unit = {},
) {
    // Progress is clamped before it is animated, so 1.4 draws a full ring and -0.2 draws an empty
    // one.
    val shown by animateProgress(progress.coerceIn(0f, 1f))
    Box(modifier.size(diameter), contentAlignment = Alignment.Center) {
        Canvas(Modifier.fillMaxSize()) {
            // The stroke is 13% of the smaller side, and both arcs are inset by half a stroke so
            // the line stays inside the Canvas; a 100px ring gives sw 13, pad 6.5 and an 87px arc.
            val sw = size.minDimension * 0.13f
            val pad = sw / 2f
            val arcSize = Size(size.width - sw, size.height - sw)
            drawArc(
                color = track,
                startAngle = 0f,
                sweepAngle = 360f,
                useCenter = false,
                topLeft = Offset(pad, pad),
                size = arcSize,
                style = Stroke(width = sw),
            )
            // Below 0.001 the progress arc is skipped and only the track shows; otherwise it
            // starts at -90°, which is the top, and sweeps clockwise.
            if (shown > 0.001f) {
                drawArc(
                    color = color,
                    startAngle = -90f,
                    sweepAngle = shown * 360f,
                    useCenter = false,
                    topLeft = Offset(pad, pad),
                    size = arcSize,
                    style = Stroke(width = sw, cap = StrokeCap.Round),
                )
            }
        }
        // The content is emitted after the Canvas, so it is centered on top of the ring.
        content()
    }
}

@Composable @Suppress("ktlint:standard:function-naming")
fun MiniBars(
    values: List<Float>,
    modifier: Modifier = Modifier,
    color: Color = palette().accent,
    track: Color = palette().track,
) {
    Canvas(modifier) {
        // Clamping n to at least 1 avoids dividing by zero, and an empty list then draws nothing.
        // For example, 7 values in 100px give a 6px gap and bars of (100 - 36) / 7 ≈ 9.14px.
        val n = values.size.coerceAtLeast(1)
        val gap = size.width * 0.06f
        val barW = (size.width - (n - 1) * gap) / n
        values.forEachIndexed { i, v ->
            val h = (v.coerceIn(0f, 1f) * size.height).coerceAtLeast(size.height * 0.1f)
            // The latest bar is drawn at full strength, earlier ones faded, empty ones as track.
            val barColor = if (i == values.lastIndex && v > 0f) color else if (v > 0f) color.copy(alpha = 0.45f) else track
            drawRoundRect(
                color = barColor,
                topLeft = Offset((barW + gap) * i, size.height - h),
                size = Size(barW, h),
                cornerRadius = CornerRadius(barW * 0.3f, barW * 0.3f),
            )
        }
    }
}

@Composable @Suppress("ktlint:standard:function-naming")
fun Spark(
    values: List<Float>,
    modifier: Modifier = Modifier,
    color: Color = palette().accent,
) {
    Canvas(modifier) {
        // At least two points are needed, because x divides by values.size - 1.
        if (values.size < 2) return@Canvas
        val min = values.min()
        val max = values.max()
        // A flat series uses a range of 1, so every point lands on the bottom padding line at
        // height - pad.
        val range = (max - min).takeIf { it > 1e-6f } ?: 1f
        // Padding the top and bottom by 12% of the height keeps the stroke and end dot inside the
        // Canvas. For example, [2, 4, 6] at 100px height gives pad 12, range 4 and a y of 50 for
        // the middle point.
        val pad = size.height * 0.12f
        val pts = values.mapIndexed { i, v ->
            Offset(
                size.width * i / (values.size - 1),
                (1f - (v - min) / range) * (size.height - 2 * pad) + pad,
            )
        }
        val path = Path().apply {
            moveTo(pts[0].x, pts[0].y)
            for (i in 1 until pts.size) lineTo(pts[i].x, pts[i].y)
        }
        val sw = size.height * 0.07f
        drawPath(path, color, style = Stroke(width = sw, cap = StrokeCap.Round, join = StrokeJoin.Round))
        // The dot at the last point has a radius of 1.6 strokes and marks the latest value.
        drawCircle(color, radius = sw * 1.6f, center = pts.last())
    }
}

@Composable @Suppress("ktlint:standard:function-naming")
fun RoundAction(
    icon: ImageVector,
    label: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    color: Color = palette().accent,
) {
    // The outer box sizes the hit area to Sizes.touchTarget and carries the label, while the
    // smaller inner circle is only visual, so its icon gets no description of its own.
    Box(
        modifier = modifier
            .size(Sizes.touchTarget)
            .pressable(onClick = onClick, shape = CircleShape, label = label, pressedScale = 0.97f)
            .semantics { contentDescription = label },
        contentAlignment = Alignment.Center,
    ) {
        Box(
            modifier = Modifier.size(Sizes.button).clip(CircleShape).background(color),
            contentAlignment = Alignment.Center,
        ) {
            AppIcon(icon, null, tint = palette().onAccent, size = Spacing.medium + Sizes.icon)
        }
    }
}

@Composable @Suppress("ktlint:standard:function-naming")
fun TileRow(
    units: Int,
    modifier: Modifier = Modifier,
    content: @Composable RowScope.() -> Unit,
) {
    val unit = tileUnit()
    Row(
        modifier = modifier.fillMaxWidth().height(tileGap * (units - 1).coerceAtLeast(0) + unit * units),
        horizontalArrangement = Arrangement.spacedBy(tileGap),
    ) {
        content()
    }
}

/** A single gym tile; entrance is staggered by [index]. */
@Composable @Suppress("ktlint:standard:function-naming")
fun GTile(
    key: String,
    index: Int,
    label: String,
    modifier: Modifier = Modifier,
    onClick: (() -> Unit)? = null,
    onLongClick: (() -> Unit)? = null,
    onClickLabel: String? = null,
    level: Int = 0,
    content: @Composable BoxScope.() -> Unit,
) {
    // "gym:$key" is provided as LocalGymKey to everything under this tile, so keys should differ
    // between tiles.
    CompositionLocalProvider(LocalGymKey provides "gym:$key") {
        ContentBox(
            modifier.entrance(Spacing.small, (index * 40L).coerceAtMost(320L))
                .semantics { contentDescription = label }
                .then(if (onClick != null) Modifier.pressable(onClick, label = onClickLabel, onLongClick = onLongClick) else Modifier),
            background = if (level > 0) palette().raised else palette().card,
        ) {
            Box(Modifier.fillMaxSize(), content = content)
        }
    }
}

/** A tile that can flip in place, revealing [back]. */
@Composable @Suppress("ktlint:standard:function-naming")
fun FlipTile(
    key: String,
    index: Int,
    label: String,
    onOpen: (() -> Unit)?,
    modifier: Modifier = Modifier,
    onOpenLabel: String = "Open",
    showInfo: Boolean = true,
    back: @Composable BoxScope.(flipBack: () -> Unit) -> Unit,
    front: @Composable BoxScope.() -> Unit,
) {
    // The flipped state is saveable and keyed by key, so it survives recreation and starts
    // unflipped again when key changes.
    var flipped by rememberSaveable(key) { mutableStateOf(false) }
    FlipCard(
        flipped,
        {
            // On the front, a tap runs onOpen when one is given and otherwise flips the tile,
            // while a long press always flips it; the click label follows the same choice.
            GTile(
                key,
                index,
                label,
                Modifier.fillMaxSize(),
                onOpen ?: { flipped = true },
                { flipped = true },
                if (onOpen != null) onOpenLabel else "Show details",
            ) {
                front()
                if (showInfo) {
                    // The info button is pulled outward by tileGap into the top-end corner and
                    // offers a direct way to flip.
                    Box(
                        modifier = Modifier
                            .align(Alignment.TopEnd)
                            .offset(Spacing.gap, -Spacing.gap)
                            .size(Sizes.button)
                            .pressable(onClick = { flipped = true }, shape = CircleShape, label = "Show details")
                            .semantics { contentDescription = "Show details" },
                        contentAlignment = Alignment.Center,
                    ) {
                        AppIcon(AppIcons.info, null, tint = palette().hint, size = Sizes.icon)
                    }
                }
            }
        },
        {
            // The "-back" suffix gives the back face its own key and LocalGymKey value, and level
            // 1 raises it; a tap or the flipBack callback passed to back returns to the front.
            GTile(
                "$key-back",
                index,
                "$label, details",
                Modifier.fillMaxSize(),
                { flipped = false },
                onClickLabel = "Turn back",
                level = 1,
            ) {
                back { flipped = false }
            }
        },
        modifier,
        false,
    )
}
