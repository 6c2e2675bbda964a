/*
 * Draws Compose charts on a Canvas: a list of horizontal bars, a tappable column chart, a weekly
 * activity grid, a multi-series line chart with a scrub cursor, and an animated progress ring. The
 * bar, grid and line charts hand value scaling and data cleanup to ChartMath, then map the results
 * to pixels inside their draw blocks, with colours and text styles taken from palette(). BarsChart
 * and LineChart each remember one piece of selection state, a bar index or a horizontal cursor
 * fraction. Pointer handlers write that state, and the captions, legend and draw block read it, so
 * a tap triggers a redraw. Drawing loops and caller-supplied label formatters are wrapped in
 * runCatching, so an exception there is caught instead of propagating out of the chart.
 */
package `fun`.harshit.keelgym.ui

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import `fun`.harshit.keelgym.logic.ChartMath
import kotlin.math.abs
import kotlin.math.min
import app.ui.Sizes
import app.ui.SpacingTokens
import app.ui.windowSize
import app.ui.UiComponents.getBodyStyle as numericStyle
import app.ui.UiComponents.rememberGrowAnimation as animatedFraction
import app.ui.themeTokens as palette

// ---------------------------------------------------------------------------
// BarList — one labelled horizontal bar per row, scaled to a shared maximum
// ---------------------------------------------------------------------------
@Composable
fun BarList(
    data: List<Triple<String, Double, String>>,
    modifier: Modifier = Modifier,
    maxOverride: Double? = null,
    color: Color = palette().accent,
) {
    // A caller's maxOverride is used only when it is finite and above zero. Otherwise, as with 0.0
    // or NaN, the maximum comes from ChartMath.barMax over every value, so all rows share one
    // scale.
    val max = maxOverride?.takeIf { !it.isInfinite() && !it.isNaN() && it > 0.0 }
        ?: ChartMath.barMax(data.map { it.second })
    // Read once before the loop so each row's draw lambda captures a plain Color.
    val track = palette().track
    Column(modifier, verticalArrangement = Arrangement.spacedBy(SpacingTokens.spacingSm())) {
        // Each Triple is label, value and value text. The value only sizes the bar, and the text
        // is shown exactly as given.
        for ((label, value, valueText) in data) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // The fixed 112 dp label column makes every bar start at the same x, so lengths
                // compare across rows.
                Text(
                    label, Modifier.width(112.dp), maxLines = 2, style = palette().type.body
                )
                // With weight(1f) the track gets whatever width the label and value columns leave,
                // and bar length is relative to that width.
                Canvas(Modifier.weight(1f).height(8.dp)) {
                    if (size.width <= 0f) return@Canvas
                    // The full-width track is drawn first, and the filled part is painted over it
                    // from the left edge.
                    drawRoundRect(track, size = size, cornerRadius = CornerRadius(4.dp.toPx()))
                    // The filled width is the fraction times the track width. If barFraction
                    // returns 0.25, a 200 px track gets a 50 px bar.
                    val filled = Size(ChartMath.barFraction(value, max) * size.width, size.height)
                    drawRoundRect(color, size = filled, cornerRadius = CornerRadius(4.dp.toPx()))
                }
                // The 48 dp minimum keeps the right-aligned value texts in a column even when some
                // are short.
                Text(
                    valueText,
                    Modifier.widthIn(min = 48.dp),
                    color = palette().subtle,
                    textAlign = TextAlign.End,
                    style = palette().type.label.merge(numericStyle())
                )
            }
        }
    }
}

// ---------------------------------------------------------------------------
// Reusable BarsChart — tap a bar to read its value
// ---------------------------------------------------------------------------
@Composable
fun BarsChart(
    data: List<Pair<String, Double>>,
    modifier: Modifier = Modifier,
    height: Dp = 140.dp,
    color: Color = palette().accent,
    labelY: (Double) -> String = { it.toInt().toString() },
) {
    // The hint replaces the chart when no value passes ChartMath.usable and is positive, so
    // all-zero or all-NaN data never draws an empty plot.
    if (data.isEmpty() || data.none { ChartMath.usable(it.second) && it.second > 0.0 }) {
        Hint("Nothing to show yet", modifier)
        return
    }
    // Every bar is scaled against this one maximum.
    val maxV = ChartMath.barMax(data.map { it.second })
    var sel by remember { mutableIntStateOf(-1) } // -1 none, >=0 selected bar
    Column(modifier) {
        // The range check means an index left over after data shrinks shows the prompt instead of
        // throwing. A formatter that throws yields an empty value text.
        val cap = if (sel in data.indices) {
            "${data[sel].first}: ${runCatching { labelY(data[sel].second) }.getOrDefault("")}"
        } else "Tap a bar"
        Text(cap, color = palette().subtle, style = palette().type.label)
        Canvas(
            Modifier.fillMaxWidth().height(height)
                .pointerInput(data.size) {
                    // The handler is keyed on data.size, so it restarts when the bar count
                    // changes. A tap's x maps to an equal-width slot: on a 300 px plot with 5
                    // bars, x 130 gives 130/300*5 = 2.17, so index 2. coerceIn keeps a tap at the
                    // far right edge on the last index.
                    detectTapGestures { pos ->
                        val idx = ((pos.x / size.width) * data.size).toInt()
                            .coerceIn(data.indices)
                        sel = if (sel == idx) -1 else idx // tap again to dismiss
                    }
                }) {
            val count = data.size
            if (count != 0 && size.width > 0f && size.height > 0f) {
                // Each bar owns one equal slot and fills 62% of it, with the rest split as gaps on
                // both sides. For example, 300 px and 5 bars give step 60, barW 37.2 and a left
                // gap of 11.4.
                val step = size.width / count
                val barW = step * 0.62f
                runCatching {
                    data.forEachIndexed { i, (_, value) ->
                        val fraction = ChartMath.barFraction(value, maxV)
                        // Any positive fraction gets at least 3 dp, so tiny values stay visible,
                        // while a zero fraction draws nothing.
                        val h = (size.height * fraction).coerceAtLeast(if (fraction > 0f) 3.dp.toPx() else 0f)
                        // The selected bar, or the latest one when nothing is selected, stays opaque.
                        val barColor = if (i != sel && (sel >= 0 || i != count - 1)) color.copy(alpha = 0.45f) else color
                        // The top edge is size.height minus h, so bars grow up from the bottom of
                        // the plot.
                        drawRoundRect(
                            color = barColor,
                            topLeft = Offset((step - barW) / 2f + i * step, size.height - h),
                            size = Size(barW, h),
                            cornerRadius = CornerRadius(4.dp.toPx()),
                        )
                    }
                }
            }
        }
        // x-axis labels in their own row so they can never overlap the plot.
        Row(Modifier.fillMaxWidth()) {
            // Roughly six labels at most, e.g. 14 bars label every 2nd one, and under 12 bars
            // every one is labelled. Blank labels still take their weighted cell, so each label
            // stays under its bar.
            // Under 400 dp roughly four (eight cells of 28 dp cut "26/10" to "26/1"), each label
            // spreading over the blank cells beside it.
            val every = (data.size / if (windowSize().narrow) 4 else 6).coerceAtLeast(1)
            // Index 0 always gets a label because 0 % every == 0. With 14 bars on a narrow window,
            // every = 14/4 = 3, so bars 0, 3, 6, 9 and 12 are labelled.
            data.forEachIndexed { i, (lbl, _) ->
                Text(
                    if (i % every == 0) lbl else "",
                    Modifier.weight(1f).wrapContentWidth(unbounded = true),
                    color = palette().subtle,
                    textAlign = TextAlign.Center,
                    maxLines = 1,
                    style = palette().type.caption
                )
            }
        }
    }
}

// Legend with each line's value at the cursor, or its latest value without one.
@Composable
private fun FlowLegend(
    lines: List<ChartLine>,
    cursor: Float,
    x0: Double,
    xs: Double,
    labelY: (Double) -> String,
) {
    Column(
        Modifier.fillMaxWidth().padding(top = SpacingTokens.spacingSm()),
        verticalArrangement = Arrangement.spacedBy(SpacingTokens.spacingXs())
    ) {
        for (l in lines) {
            // With a cursor, the 0..1 fraction is turned back into a data x as cursor*xs + x0
            // before looking up the nearest point. For example, x0 100, xs 50 and cursor 0.4 give
            // x 120. Without a cursor, the series' last point is used.
            val value = if (cursor >= 0f) ChartMath.nearest(
                l.pts,
                cursor * xs + x0
            ) else l.pts.lastOrNull()

            Row(
                horizontalArrangement = Arrangement.spacedBy(SpacingTokens.spacingXs()),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Box(
                    Modifier.size(SpacingTokens.spacingSm())
                        .background(l.color, CircleShape)
                )
                // A series with no point gets no value, so only its name is shown.
                Text(
                    l.name + (value?.let { " " + labelY(it.second) } ?: ""),
                    color = palette().text,
                    style = palette().type.label.merge(numericStyle())
                )
            }
        }
    }
}

// ---------------------------------------------------------------------------
// Heat — a small activity grid, one column of 7 cells per week
// ---------------------------------------------------------------------------
@Composable
fun Heat(
    data: List<Int>,
    modifier: Modifier = Modifier,
    height: Dp = 96.dp,
) {
    // An empty list shows the hint, which also keeps the column count below from being zero.
    if (data.isEmpty()) {
        Hint("No activity yet", modifier)
        return
    }
    // The floor of 1 means heatLevel never receives a zero or negative maximum, even when every
    // value is 0 or below.
    val max = (data.maxOrNull() ?: 1).coerceAtLeast(1)
    val empty = palette().track
    val fill = palette().accent
    Canvas(modifier.fillMaxWidth().height(height)) {
        // This is ceiling division into weeks, so 10 entries give (10+6)/7 = 2 columns.
        val cols = (data.size + 6) / 7
        if (cols > 0 && size.width > 0f && size.height > 0f) {
            // Square cells use the smaller of the column width and one seventh of the height, so
            // all 7 rows and every column fit. For example, 300×96 px with 2 columns gives
            // min(150, 13.7) = 13.7.
            val cell = min(size.width / cols, size.height / 7)
            // Each square covers 84% of its cell, leaving the remaining 16% as a gap.
            val side = cell - 0.16f * cell
            if (side <= 0f) return@Canvas
            runCatching {
                // Cells fill top to bottom, then left to right. Index i goes to column i/7 and row
                // i%7, so index 9 lands at column 1, row 2.
                data.forEachIndexed { i, v ->
                    val level = ChartMath.heatLevel(v, max)
                    drawRoundRect(
                        color = if (v <= 0) empty else fill.copy(alpha = level),
                        topLeft = Offset((i / 7) * cell, (i % 7) * cell),
                        size = Size(side, side),
                        cornerRadius = CornerRadius(2.dp.toPx()),
                    )
                }
            }
        }
    }
}

// ---------------------------------------------------------------------------
// LineChart — multi-series lines with a target band, shaded x-ranges and a scrub cursor
// ---------------------------------------------------------------------------
@Composable
fun LineChart(
    lines: List<ChartLine>,
    modifier: Modifier = Modifier,
    height: Dp = 200.dp,
    xIsDate: Boolean = true,
    labelX: (Double) -> String = { it.toInt().toString() },
    target: Pair<Double?, Double?>? = null,
    bands: List<ChartBand> = emptyList(),
    labelY: (Double) -> String = { it.toInt().toString() },
) {
    // Four intervals give five horizontal lines and five y-axis labels.
    val gridLines = 4
    // Each series is passed through ChartMath.clean, and series left empty are dropped, so they
    // get neither a curve nor a legend row.
    val cleaned = lines.map { ChartLine(it.name, ChartMath.clean(it.pts), it.color) }
        .filter { it.pts.isNotEmpty() }
    // Each target bound is checked separately, so one usable bound still yields a band that runs
    // to the plot edge on the other side.
    val safeTarget = target?.let {
        Pair(it.first?.takeIf { v -> ChartMath.usable(v) }, it.second?.takeIf { v -> ChartMath.usable(v) })
    }
    val domain = ChartMath.domain(cleaned.map { it.pts }, safeTarget)
    // The hint shows unless at least one series survives and either a series has two or more
    // points or a target exists. With a target, a single one-point series is enough, but a target
    // with no series is not.
    if (domain == null || cleaned.none { it.pts.size >= 2 || safeTarget != null }) {
        Hint("Not enough data yet", modifier)
        return
    }
    val lo = domain.lo
    val hi = domain.hi
    val span = domain.span
    val x0 = domain.x0
    val x1 = domain.x1
    val xs = domain.xs
    // Keyed on labelY, so the wrapper is rebuilt only when the formatter changes. Any exception
    // from the formatter becomes an empty label.
    val yLabel = remember(labelY) { { v: Double -> runCatching { labelY(v) }.getOrDefault("") } }
    var cursor by remember { mutableFloatStateOf(-1f) } // -1 none, 0..1 across the plot
    val gridColor = palette().track
    val guide = palette().guide
    Column(modifier) {
        Row(
            Modifier.fillMaxWidth().height(height),
            horizontalArrangement = Arrangement.spacedBy(SpacingTokens.spacingSm())
        ) {
            // SpaceBetween spreads the five labels from top to bottom in line with the grid lines.
            // Label i is hi - i*span/4, so hi 100 and span 40 give 100, 90, 80, 70 and 60.
            Column(Modifier.fillMaxHeight(), verticalArrangement = Arrangement.SpaceBetween) {
                for (i in 0..gridLines) {
                    Text(
                        yLabel(hi - i * span / 4),
                        color = palette().subtle,
                        style = palette().type.caption.merge(numericStyle())
                    )
                }
            }
            // Both handlers are keyed on Unit and never restart. Each converts the pointer x into
            // a 0..1 fraction of the plot width, so a tap places the cursor and a horizontal drag
            // moves it continuously.
            Canvas(
                Modifier.weight(1f).fillMaxHeight()
                    .pointerInput(Unit) {
                        detectTapGestures { pos ->
                            cursor = (pos.x / size.width).coerceIn(0f, 1f)
                        }
                    }
                    .pointerInput(Unit) {
                        detectHorizontalDragGestures { change, _ ->
                            cursor = (change.position.x / size.width).coerceIn(0f, 1f)
                        }
                    }
            ) {
                val w = size.width
                val h = size.height
                fun px(x: Double): Float = w * ChartMath.frac(x, x0, xs)
                // Screen y grows downward, so the fraction is flipped. A value at the top of the
                // domain maps to y 0, and one at the bottom maps to h.
                fun py(y: Double): Float = (1f - ChartMath.frac(y, lo, span)) * h
                if (w > 0f && h > 0f) {
                    runCatching {
                        // The lines sit at i*h/4, so h 200 gives y 0, 50, 100, 150 and 200.
                        for (i in 0..gridLines) {
                            val y = i * h / gridLines
                            drawLine(gridColor, Offset(0f, y), Offset(w, y), strokeWidth = 1.dp.toPx())
                        }
                        // A band is skipped when either end is unusable. After clipping to the
                        // plot, it is drawn only when it has positive width, so a band outside the
                        // domain or with reversed ends draws nothing.
                        for (band in bands) {
                            if (ChartMath.usable(band.x0) && ChartMath.usable(band.x1)) {
                                val left = px(band.x0).coerceIn(0f, w)
                                val right = px(band.x1).coerceIn(0f, w)
                                if (right > left) {
                                    drawRect(
                                        band.color.copy(alpha = 0.14f),
                                        topLeft = Offset(left, 0f),
                                        size = Size(right - left, h)
                                    )
                                }
                            }
                        }
                        if (safeTarget != null) {
                            val low = safeTarget.first
                            val high = safeTarget.second
                            // A missing bound falls back to the domain edge. Because py flips the
                            // axis, the high value gives the top edge of the band.
                            val top = py(high ?: hi).coerceIn(0f, h)
                            val bottom = py(low ?: lo).coerceIn(0f, h)
                            if (bottom > top) {
                                drawRect(
                                    guide.copy(alpha = 0.07f),
                                    topLeft = Offset(0f, top),
                                    size = Size(w, bottom - top)
                                )
                            }
                        }
                        cleaned.forEachIndexed { index, line ->
                            val points = line.pts.map { Offset(px(it.first), py(it.second)) }
                            if (points.size >= 2) {
                                // Each segment is a cubic whose control points both sit at the
                                // midpoint x, one at the previous y and one at the next. This
                                // makes every point a flat turning point, and the curve stays
                                // between the two endpoint values without overshooting.
                                val path = Path()
                                path.moveTo(points[0].x, points[0].y)
                                for (k in 1 until points.size) {
                                    val midX = (points[k - 1].x + points[k].x) / 2f
                                    path.cubicTo(midX, points[k - 1].y, midX, points[k].y, points[k].x, points[k].y)
                                }
                                // Only the first series gets a gradient fill under its curve.
                                if (index == 0) {
                                    // The fill area is the curve closed down to the bottom edge at
                                    // the last and first x. It is painted with a gradient that
                                    // fades to transparent at the bottom.
                                    val area = Path()
                                    area.addPath(path)
                                    area.lineTo(points.last().x, h)
                                    area.lineTo(points.first().x, h)
                                    area.close()
                                    drawPath(
                                        area,
                                        Brush.verticalGradient(
                                            listOf(line.color.copy(alpha = 0.34f), line.color.copy(alpha = 0f)),
                                            startY = 0f,
                                            endY = h
                                        )
                                    )
                                }
                                // The first series is drawn as a thicker solid line, and later
                                // series as thinner dashed lines with a 14 px dash and 10 px gap.
                                drawPath(
                                    path,
                                    line.color,
                                    style = Stroke(
                                        width = (if (index == 0) 3.5.dp else 2.5.dp).toPx(),
                                        cap = StrokeCap.Round,
                                        pathEffect = if (index > 0) PathEffect.dashPathEffect(floatArrayOf(14f, 10f)) else null
                                    )
                                )
                            }
                            // The last point of each series gets a larger dot, which is the only
                            // mark besides the small dots when a series has a single point.
                            points.lastOrNull()?.let {
                                drawCircle(line.color, radius = 5.dp.toPx(), center = it)
                            }
                            // Sparse series, under 12 points, also get a small dot at every point.
                            // Denser series show just the line.
                            if (points.size < 12) {
                                for (p in points) {
                                    drawCircle(line.color, radius = 3.dp.toPx(), center = p)
                                }
                            }
                        }
                        if (cursor >= 0f) {
                            val cx = w * cursor
                            drawLine(
                                guide.copy(alpha = 0.35f),
                                Offset(cx, 0f),
                                Offset(cx, h),
                                strokeWidth = 1.5.dp.toPx()
                            )
                            for (line in cleaned) {
                                // The highlighted point is the one whose pixel x is closest to the
                                // cursor line. A series without points is skipped.
                                val nearest = line.pts.minByOrNull { abs(px(it.first) - cx) } ?: continue
                                drawCircle(
                                    line.color,
                                    radius = 6.dp.toPx(),
                                    center = Offset(px(nearest.first), py(nearest.second))
                                )
                            }
                        }
                    }
                }
            }
        }
        Row(
            Modifier.fillMaxWidth().padding(start = SpacingTokens.spacingLg()),
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            // When xIsDate is set, labelX is ignored: the value is truncated to a Long and
            // formatted by dateText with "d MMM". Either path returns "" on an exception.
            val xLabel = remember(labelX, xIsDate) {
                { v: Double ->
                    if (xIsDate) {
                        runCatching { dateText(v.toLong(), "d MMM") }.getOrDefault("")
                    } else {
                        runCatching { labelX(v) }.getOrDefault("")
                    }
                }
            }
            // SpaceBetween puts the domain start at the left and the end at the right, with the
            // cursor's x value between them while a cursor is set.
            Text(xLabel(x0), color = palette().subtle, style = palette().type.label)
            if (cursor >= 0f) {
                Text(xLabel(cursor * xs + x0), color = palette().text, style = palette().type.label)
            }
            Text(xLabel(x1), color = palette().subtle, style = palette().type.label)
        }
        // The legend receives the same cursor and x mapping, so its values follow the scrub
        // position.
        FlowLegend(cleaned, cursor, x0, xs, yLabel)
        if (bands.isNotEmpty()) {
            Row(
                Modifier.padding(top = SpacingTokens.spacingXs()),
                horizontalArrangement = Arrangement.spacedBy(SpacingTokens.spacingMd())
            ) {
                // Bands sharing a label get one legend entry, coloured from the first band with
                // that label.
                for (band in bands.distinctBy { it.label }) {
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(SpacingTokens.spacingXs()),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Box(
                            Modifier.size(SpacingTokens.spacingSm())
                                .background(band.color.copy(alpha = 0.6f), CircleShape)
                        )
                        Text(band.label, color = palette().subtle, style = palette().type.label)
                    }
                }
            }
        }
    }
}

// ---------------------------------------------------------------------------
// ProgressRing — animated progress ring
// ---------------------------------------------------------------------------
@Composable
fun ProgressRing(
    fraction: Float,
    modifier: Modifier = Modifier,
    size: Dp = Sizes.ring,
    stroke: Dp = 10.dp,
    color: Color = palette().accent,
    content: @Composable BoxScope.() -> Unit = {},
) {
    // NaN or infinite input becomes 0, and other values are clamped to 0..1 before they reach the
    // animation.
    val anim by animatedFraction(
        if (!fraction.isInfinite() && !fraction.isNaN()) fraction.coerceIn(0f, 1f) else 0f
    )
    val track = palette().track
    Box(
        modifier.size(size),
        contentAlignment = Alignment.Center,
    ) {
        Canvas(
            Modifier.fillMaxSize()
        ) {
            val s = stroke.toPx()
            // Subtracting the stroke width and insetting by half of it keeps the stroke inside the
            // box. A 120 px box with a 10 px stroke gives diameter 110 at (5, 5), so the stroke's
            // outer edge spans 0..120.
            val diameter = this.size.minDimension - s
            if (diameter <= 0f) return@Canvas
            val inset = s / 2f
            val topLeft = Offset(inset, inset)
            val arcSize = Size(diameter, diameter)
            drawArc(
                color = track,
                startAngle = 0f,
                sweepAngle = 360f,
                useCenter = false,
                topLeft = topLeft,
                size = arcSize,
                style = Stroke(s),
            )
            // The animated value is checked again. The sweep starts at -90°, which is twelve
            // o'clock, and runs clockwise, so 0.5 gives 180°.
            val sweep = (if (!anim.isInfinite() && !anim.isNaN()) anim.coerceIn(0f, 1f) else 0f) * 360f
            // At zero nothing is drawn, so the round cap leaves no mark on an empty ring.
            if (sweep > 0f) {
                drawArc(
                    color = color,
                    startAngle = -90f,
                    sweepAngle = sweep,
                    useCenter = false,
                    topLeft = topLeft,
                    size = arcSize,
                    style = Stroke(s, cap = StrokeCap.Round),
                )
            }
        }
        // Content is composed after the Canvas, so it sits centred on top of the ring.
        content()
    }
}
