package app.ui;

import G3.A5;
import G3.C5;
import G3.F5;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Draws a rounded track across the full width, then a thumb with a soft shadow when the thumb
 * width is positive.
 */
public final class ProgressDrawer implements Function1 {
    public final /* synthetic */ long trackColor;
    public final /* synthetic */ w.d_2 thumbWidth;
    public final /* synthetic */ w.d_2 thumbOffset;
    public final /* synthetic */ long thumbColor;

    public ProgressDrawer(long trackColor, w.d_2 thumbWidth, w.d_2 thumbOffset, long thumbColor) {
        this.trackColor = trackColor;
        this.thumbWidth = thumbWidth;
        this.thumbOffset = thumbOffset;
        this.thumbColor = thumbColor;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        r0.f_2 drawScope = (r0.f_2) obj;
        float height = o0.k_2.b(drawScope.f());
        float trackHeight = F3.b0_2.e(Math.max(drawScope.e0(32), height - drawScope.e0(4) * 2.0f), Math.max(height, 0.0f));
        // The track is centered vertically: height 48 with track height 40 gives top 4.
        float top = F3.b0_2.b((o0.k_2.b(drawScope.f()) - trackHeight) / 2.0f, 0.0f);
        long trackOffset = C5.a(0.0f, top);
        long trackSize = F5.a(o0.k_2.d(drawScope.f()), trackHeight);
        // Half the track height as the corner radius makes round ends: a 40-high track gets radius
        // 20.
        float radius = trackHeight / 2.0f;
        long trackRadius = A5.a(radius, radius);
        r0.f_2.w(drawScope, this.trackColor, trackOffset, trackSize, trackRadius, null, 240);
        w.d_2 thumbWidth = this.thumbWidth;
        // A thumb of zero width draws nothing, so no shadow appears either.
        if (((Number) thumbWidth.d()).floatValue() > 0.0f) {
            float inset = drawScope.e0(2);
            float offsetValue = ((Number) this.thumbOffset.d()).floatValue();
            float widthValue = ((Number) thumbWidth.d()).floatValue();
            float left = offsetValue + inset;
            float doubleInset = inset * 2.0f;
            // The thumb shrinks by the inset on each side: width 100 with inset 2 leaves 96.
            float innerWidth = F3.b0_2.b(widthValue - doubleInset, 0.0f);
            float innerHeight = F3.b0_2.b(trackHeight - doubleInset, 0.0f);
            long shadowColor = p0.B_2.b(p0.B_2.b, 0.1f);
            float innerTop = top + inset;
            // Shadow drawn one unit below the thumb
            long shadowOffset = C5.a(left, drawScope.e0(1) + innerTop);
            long shadowSize = F5.a(innerWidth, innerHeight);
            float innerRadius = innerHeight / 2.0f;
            // The shadow is drawn before the thumb so the thumb covers all of it except the lower
            // edge.
            r0.f_2.w(drawScope, shadowColor, shadowOffset, shadowSize, A5.a(innerRadius, innerRadius), null, 240);
            long thumbPosition = C5.a(left, innerTop);
            long thumbSize = F5.a(innerWidth, innerHeight);
            long thumbRadius = A5.a(innerRadius, innerRadius);
            r0.f_2.w(drawScope, this.thumbColor, thumbPosition, thumbSize, thumbRadius, null, 240);
        }
        return Unit.INSTANCE;
    }
}
