package app.ui;

import G3.C5;

/**
 * roundStart controls the two top corners and roundEnd the two bottom corners. Each corner is
 * traced in a local frame that the offset calculators map onto that corner.
 */
public final class TabCornerShape implements p0.s0_2 {
    /**
     * Only depth and the 8 bit of i are used: slope is fixed at 0.6 and roundStart is always true.
     * For example, i = 12 gives roundEnd true, and i = 4 gives false.
     */
    public TabCornerShape(int i, float f) {
        this.depth = f;
        this.slope = 0.6F;
        this.roundStart = true;
        this.roundEnd = (i & 8) != 0;
    }

    public static final void drawTabEdge(TabGeometry geometry, p0.j tabPath,
                                         float r, B4.e_2 shapeMap, boolean startMap) {
        // A corner that is not rounded adds nothing, so the adjacent straight lines meet exactly
        // at the corner.
        if (!startMap) {
            return;
        }
        // Points are computed in one shared local frame and passed through shapeMap, so the same
        // code serves all four corners.
        long startPoint = ((o0.e_2) shapeMap.invoke(geometry.lead, 0.0F)).a;
        float horizontalEnd = geometry.lead + geometry.segment;
        long midStart = ((o0.e_2) shapeMap.invoke(horizontalEnd, 0.0F)).a;
        float midEnd = horizontalEnd + geometry.curveX;
        long midPoint = ((o0.e_2) shapeMap.invoke(midEnd, geometry.curveY)).a;
        tabPath.c(o0.e_2.d(startPoint), o0.e_2.e(startPoint), o0.e_2.d(midStart), o0.e_2.e(midStart),
                o0.e_2.d(midPoint), o0.e_2.e(midPoint));
        float flatX = r - geometry.radius;
        float flatEndY = geometry.curveY;
        float flatEndX = midEnd + geometry.chord;
        float joinY = geometry.chord + flatEndY;
        // This is the usual 4/3·tan(angle/4)·radius handle length for approximating an arc with a
        // cubic curve. For example, 90 degrees and radius 10 give about 5.52.
        float handleX = (float) Math.tan(
                (float) Math.toRadians(geometry.arcAngle) / 4.0F) * 1.3333334F * geometry.radius;
        long startNormal = computeNormal(flatX, geometry.radius, midEnd, flatEndY);
        long endNormal = computeNormal(flatX, geometry.radius, flatEndX, joinY);
        long startHandle = ((o0.e_2) shapeMap.invoke(
                o0.e_2.d(startNormal) * handleX + midEnd,
                o0.e_2.e(startNormal) * handleX + flatEndY
        )).a;
        long endHandle = ((o0.e_2) shapeMap.invoke(
                flatEndX - o0.e_2.d(endNormal) * handleX,
                joinY - o0.e_2.e(endNormal) * handleX
        )).a;
        long endPoint = ((o0.e_2) shapeMap.invoke(flatEndX, joinY)).a;
        tabPath.c(o0.e_2.d(startHandle), o0.e_2.e(startHandle), o0.e_2.d(endHandle), o0.e_2.e(endHandle),
                o0.e_2.d(endPoint), o0.e_2.e(endPoint));
        float bodyRight = flatEndX + flatEndY;
        long bodyTop = ((o0.e_2) shapeMap.invoke(bodyRight, joinY + geometry.curveX)).a;
        long bodyBottom = ((o0.e_2) shapeMap.invoke(bodyRight, joinY + geometry.segment + geometry.curveX)).a;
        long tail = ((o0.e_2) shapeMap.invoke(r, r)).a;
        tabPath.c(o0.e_2.d(bodyTop), o0.e_2.e(bodyTop), o0.e_2.d(bodyBottom), o0.e_2.e(bodyBottom),
                o0.e_2.d(tail), o0.e_2.e(tail));
    }

    /**
     * The result is (-(normalY - radius), startPx - offset) divided by magnitude. It is always
     * perpendicular to (startPx - offset, normalY - radius).
     */
    public static final long computeNormal(float offset, float radius, float startPx, float normalY) {
        float magnitude = F3.b0_2.b((float) Math.sqrt(
                (normalY - radius) * (normalY - radius)
                        + (startPx - offset) * (startPx - offset)), 1.0E-6F);
        return C5.a(-(normalY - radius) / magnitude,
                (startPx - offset) / magnitude);
    }

    @Override
    public final p0.a0_2 b(long size, b1.r_2 layoutDirection, b1.c_2 density) {
        float width = o0.k_2.d(size);
        float height = o0.k_2.b(size);
        float taperWidth = density.e0(depth);
        float maxTaperDepth = Math.min(width, height) / 2.0F;
        // A non-positive depth or an empty size yields a plain rectangle outline, with no path
        // built.
        if (taperWidth <= 0.0F || maxTaperDepth <= 0.0F) {
            p0.Y_2 path = new p0.Y_2(
                    new o0.g_2(
                            0.0F, 0.0F, width, height));
            return path;
        } else {
            // The taper is limited to half the shorter side, so opposite corners on that side
            // cannot overlap.
            float base = F3.b0_2.b(Math.min(taperWidth, maxTaperDepth), 0.0F);
            TabGeometry geometry;
            if (base <= 0.0F) {
                geometry = new TabGeometry(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 90.0F);
            } else {
                float maxArmLength = F3.b0_2.h(slope, 0.0F, 1.0F);
                // If maxArmLength is 0.6, then base 20 and maxTaperDepth 50 give min(0.6, 1.5) =
                // 0.6. That makes arcAngle 36 and joinPx min(32, 50) = 32.
                float armRatio = F3.b0_2.b(Math.min(maxArmLength, maxTaperDepth / base - 1.0F), 0.0F);
                float joinPx = Math.min((maxArmLength + 1.0F) * base,
                        maxTaperDepth);
                // An armRatio of 0 gives a full 90-degree arc; 1 leaves no arc.
                float arcAngle = (1.0F - armRatio) * 90.0F;
                double sin = Math.sin(Math.toRadians(arcAngle / 2.0F));
                double baseRadius = base;
                float hypotenuse = (float) (sin * baseRadius * Math.sqrt(2.0));
                float maxBase = (float) (Math.tan(
                        Math.toRadians((90.0F - arcAngle) / 2.0F / 2.0F)) * baseRadius);
                double bodyWeight = armRatio * 45.0F;
                float ceiling = (float) (
                        Math.cos(Math.toRadians(bodyWeight)) * maxBase);
                float floor = (float) (
                        Math.tan(Math.toRadians(bodyWeight)) * ceiling);
                float maxSlope = joinPx - hypotenuse;
                float liquidDepth = maxSlope - ceiling - floor;
                // The length left after the arc and curve pieces is split 2:1 between the first
                // two TabGeometry values.
                float topSlope = liquidDepth / 3.0F;
                geometry = new TabGeometry(topSlope * 2.0F, topSlope,
                        ceiling, floor, joinPx, hypotenuse, base, arcAngle);
            }

            p0.j shape = p0.m0_2.h();
            float lineWidth = geometry.extent;
            // The edge insets follow the corner flags: left and right use roundStart, radius and
            // bottom use roundEnd. An edge then reaches the corner exactly when that corner draws
            // nothing.
            float left = roundStart ? lineWidth : 0.0F;
            float right = roundStart ? lineWidth : 0.0F;
            float radius = roundEnd ? lineWidth : 0.0F;
            float bottom = roundEnd ? lineWidth : 0.0F;
            shape.f(left, 0.0F);
            shape.e(width - right, 0.0F);
            drawTabEdge(geometry, shape, lineWidth, new OffsetCalculator(width, lineWidth, 0), roundStart);
            shape.e(width, height - radius);
            drawTabEdge(geometry, shape, lineWidth, new CornerOffsetCalculator(width, height, lineWidth), roundEnd);
            shape.e(bottom, height);
            drawTabEdge(geometry, shape, lineWidth,
                    new OffsetCalculator(lineWidth, height, 1), roundEnd);
            shape.e(0.0F, left);
            drawTabEdge(geometry, shape, lineWidth, new StartOffsetCalculator(lineWidth), roundStart);
            shape.a.close();
            return new p0.X_2(shape);
        }
    }

    @Override
    public final boolean equals(Object obj) {
        // equals and hashCode both cover depth, slope, roundStart and roundEnd, so shapes made
        // from equal arguments compare equal.
        if (obj instanceof TabCornerShape) {
            TabCornerShape other = (TabCornerShape) obj;
            if (b1.g_2.a(depth, other.depth)
                    && slope == other.slope && roundStart == other.roundStart
                    && roundEnd == other.roundEnd) return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int result = v.V_2.a(com.google.android.gms.internal.mlkit_vision_barcode_bundled.a0_2.b(
                Float.hashCode(depth) * 31, slope, 31), 31, roundStart);
        return Boolean.hashCode(roundEnd) + result;
    }

    public final float depth;
    public final float slope;
    public final boolean roundStart;
    public final boolean roundEnd;
}
