package app.ui

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp

/**
 * One corner's measures in its local frame: the straight lead, the first curve (segment, curveX,
 * curveY), the arc (chord, radius, arcAngle) and the extent the corner takes along each edge.
 */
data class TabGeometry(
    val lead: Float,
    val segment: Float,
    val curveX: Float,
    val curveY: Float,
    val extent: Float,
    val chord: Float,
    val radius: Float,
    val arcAngle: Float,
)

/**
 * roundStart controls the two top corners and roundEnd the two bottom corners. Each corner is
 * traced in a local frame that the offset calculators map onto that corner.
 */
class TabCornerShape(i: Int, f: Float) : Shape {
    /**
     * Only depth and the 8 bit of i are used: slope is fixed at 0.6 and roundStart is always true.
     * For example, i = 12 gives roundEnd true, and i = 4 gives false.
     */
    val depth: Float = f
    val slope: Float = 0.6F
    val roundStart: Boolean = true
    val roundEnd: Boolean = (i and 8) != 0

    companion object {
        fun drawTabEdge(geometry: TabGeometry, tabPath: Path, r: Float, shapeMap: (Float, Float) -> Offset, startMap: Boolean) {
            // A corner that is not rounded adds nothing, so the adjacent straight lines meet exactly
            // at the corner.
            if (!startMap) {
                return
            }
            // Points are computed in one shared local frame and passed through shapeMap, so the same
            // code serves all four corners.
            val startPoint = shapeMap(geometry.lead, 0.0F)
            val horizontalEnd = geometry.lead + geometry.segment
            val midStart = shapeMap(horizontalEnd, 0.0F)
            val midEnd = horizontalEnd + geometry.curveX
            val midPoint = shapeMap(midEnd, geometry.curveY)
            tabPath.cubicTo(startPoint.x, startPoint.y, midStart.x, midStart.y, midPoint.x, midPoint.y)
            val flatX = r - geometry.radius
            val flatEndY = geometry.curveY
            val flatEndX = midEnd + geometry.chord
            val joinY = geometry.chord + flatEndY
            // This is the usual 4/3·tan(angle/4)·radius handle length for approximating an arc with a
            // cubic curve. For example, 90 degrees and radius 10 give about 5.52.
            val handleX = Math.tan(Math.toRadians(geometry.arcAngle.toDouble()).toFloat() / 4.0).toFloat() * 1.3333334F * geometry.radius
            val startNormal = computeNormal(flatX, geometry.radius, midEnd, flatEndY)
            val endNormal = computeNormal(flatX, geometry.radius, flatEndX, joinY)
            val startHandle = shapeMap(startNormal.x * handleX + midEnd, startNormal.y * handleX + flatEndY)
            val endHandle = shapeMap(flatEndX - endNormal.x * handleX, joinY - endNormal.y * handleX)
            val endPoint = shapeMap(flatEndX, joinY)
            tabPath.cubicTo(startHandle.x, startHandle.y, endHandle.x, endHandle.y, endPoint.x, endPoint.y)
            val bodyRight = flatEndX + flatEndY
            val bodyTop = shapeMap(bodyRight, joinY + geometry.curveX)
            val bodyBottom = shapeMap(bodyRight, joinY + geometry.segment + geometry.curveX)
            val tail = shapeMap(r, r)
            tabPath.cubicTo(bodyTop.x, bodyTop.y, bodyBottom.x, bodyBottom.y, tail.x, tail.y)
        }

        /**
         * The result is (-(normalY - radius), startPx - offset) divided by magnitude. It is always
         * perpendicular to (startPx - offset, normalY - radius).
         */
        fun computeNormal(offset: Float, radius: Float, startPx: Float, normalY: Float): Offset {
            val magnitude = Math.sqrt(
                ((normalY - radius) * (normalY - radius) + (startPx - offset) * (startPx - offset)).toDouble()
            ).toFloat().coerceAtLeast(1.0E-6F)
            return Offset(-(normalY - radius) / magnitude, (startPx - offset) / magnitude)
        }
    }

    override fun createOutline(size: Size, layoutDirection: LayoutDirection, density: Density): Outline {
        val width = size.width
        val height = size.height
        val taperWidth = with(density) { depth.dp.toPx() }
        val maxTaperDepth = Math.min(width, height) / 2.0F
        // A non-positive depth or an empty size yields a plain rectangle outline, with no path
        // built.
        if (taperWidth <= 0.0F || maxTaperDepth <= 0.0F) {
            return Outline.Rectangle(Rect(0.0F, 0.0F, width, height))
        }
        // The taper is limited to half the shorter side, so opposite corners on that side
        // cannot overlap.
        val base = Math.min(taperWidth, maxTaperDepth).coerceAtLeast(0.0F)
        val geometry: TabGeometry
        if (base <= 0.0F) {
            geometry = TabGeometry(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 90.0F)
        } else {
            val maxArmLength = slope.coerceIn(0.0F, 1.0F)
            // If maxArmLength is 0.6, then base 20 and maxTaperDepth 50 give min(0.6, 1.5) =
            // 0.6. That makes arcAngle 36 and joinPx min(32, 50) = 32.
            val armRatio = Math.min(maxArmLength, maxTaperDepth / base - 1.0F).coerceAtLeast(0.0F)
            val joinPx = Math.min((maxArmLength + 1.0F) * base, maxTaperDepth)
            // An armRatio of 0 gives a full 90-degree arc; 1 leaves no arc.
            val arcAngle = (1.0F - armRatio) * 90.0F
            val sin = Math.sin(Math.toRadians((arcAngle / 2.0F).toDouble()))
            val baseRadius = base.toDouble()
            val hypotenuse = (sin * baseRadius * Math.sqrt(2.0)).toFloat()
            val maxBase = (Math.tan(Math.toRadians(((90.0F - arcAngle) / 2.0F / 2.0F).toDouble())) * baseRadius).toFloat()
            val bodyWeight = (armRatio * 45.0F).toDouble()
            val ceiling = (Math.cos(Math.toRadians(bodyWeight)) * maxBase).toFloat()
            val floor = (Math.tan(Math.toRadians(bodyWeight)) * ceiling).toFloat()
            val maxSlope = joinPx - hypotenuse
            val liquidDepth = maxSlope - ceiling - floor
            // The length left after the arc and curve pieces is split 2:1 between the first
            // two TabGeometry values.
            val topSlope = liquidDepth / 3.0F
            geometry = TabGeometry(topSlope * 2.0F, topSlope, ceiling, floor, joinPx, hypotenuse, base, arcAngle)
        }

        val shape = Path()
        val lineWidth = geometry.extent
        // The edge insets follow the corner flags: left and right use roundStart, radius and
        // bottom use roundEnd. An edge then reaches the corner exactly when that corner draws
        // nothing.
        val left = if (roundStart) lineWidth else 0.0F
        val right = if (roundStart) lineWidth else 0.0F
        val radius = if (roundEnd) lineWidth else 0.0F
        val bottom = if (roundEnd) lineWidth else 0.0F
        shape.moveTo(left, 0.0F)
        shape.lineTo(width - right, 0.0F)
        drawTabEdge(geometry, shape, lineWidth, OffsetCalculator(width, lineWidth, 0), roundStart)
        shape.lineTo(width, height - radius)
        drawTabEdge(geometry, shape, lineWidth, CornerOffsetCalculator(width, height, lineWidth), roundEnd)
        shape.lineTo(bottom, height)
        drawTabEdge(geometry, shape, lineWidth, OffsetCalculator(lineWidth, height, 1), roundEnd)
        shape.lineTo(0.0F, left)
        drawTabEdge(geometry, shape, lineWidth, StartOffsetCalculator(lineWidth), roundStart)
        shape.close()
        return Outline.Generic(shape)
    }

    override fun equals(other: Any?): Boolean {
        // equals and hashCode both cover depth, slope, roundStart and roundEnd, so shapes made
        // from equal arguments compare equal.
        if (other is TabCornerShape) {
            if (depth == other.depth && slope == other.slope && roundStart == other.roundStart &&
                roundEnd == other.roundEnd
            ) return true
        }
        return false
    }

    override fun hashCode(): Int {
        var result = (depth.hashCode() * 31 + slope.hashCode()) * 31
        result = (result + roundStart.hashCode()) * 31
        return roundEnd.hashCode() + result
    }
}
