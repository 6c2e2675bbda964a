/*
 * Builds a decorated Modifier in one of two ways, chosen by mode. Mode 0 treats value as a
 * MutableInteractionSource and turns its state plus selected into an accent color with a float of
 * 0.7 or 0. It animates that color with a fade spec and draws it through AnimatedFloatEffect. Any
 * other mode treats value as a shape and branches on MenuDefaults.isClarityActive: clarity picks
 * fill and edge theme colors by level, and the other branch adds a DrawLambda layer plus a brush
 * border. On each path the X calls on the composer are matched by the same number of q(false)
 * calls.
 */
package app.ui;

import G3.F6;

import androidx.compose.foundation.BorderModifierNodeElement;

public final class BorderLambda implements kotlin.jvm.functions.Function3 {
    public final int mode;

    public final Object value;

    /**
     * Converted to m, which is 1 or 0. In mode 0 it enables the 0.7 float, under clarity it adds
     * one to the level, and otherwise it lifts the fill alpha to at least 0.85.
     */
    public final boolean selected;

    public BorderLambda(int mode, Object value, boolean selected) {
        this.mode = mode;
        this.value = value;
        this.selected = selected;
    }

    @Override
    public final Object invoke(Object o, Object o2, Object o3) {
        W.Z_2 emptyMarker = W.n_2.b;
        float border = 0.7f;
        int m = selected ? 1 : 0;
        Object captured = value;
        switch (this.mode) {
            case 0: {
                androidx.compose.ui.Modifier modifier = (androidx.compose.ui.Modifier) o;
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) o2;
                ((Number) o3).intValue();
                W.t_2 queue = (W.t_2) composer;
                queue.X(-1303355223);
                androidx.compose.runtime.State state = F3.y_2.a((androidx.compose.foundation.interaction.MutableInteractionSource) captured, queue, 0);
                // The float is 0.7 only when the state is true and selected is set. A true state
                // with selected false gives 0, and so does any false state.
                long j2 = p0.B_2.b(ThemeParser.currentTheme().accentColor, !((Boolean) state.getValue()).booleanValue() || m == 0 ? 0.0f : border);
                w.E_2 color;
                // A true state picks the fade-out spec and a false state the fade-in spec; either
                // one is passed with j2 to v.Q.a.
                if ((Boolean) state.getValue()) {
                    w.B_2 curve = MotionDefaults.emphasizedCurve;
                    color = MotionTokens.getFadeOutSpec();
                } else {
                    w.B_2 curve = MotionDefaults.emphasizedCurve;
                    color = MotionTokens.getFadeInSpec();
                }
                androidx.compose.runtime.State animated = v.Q.a(j2, color, "ds-cl-hi", queue, 384, 8);
                queue.X(-1587520606);
                boolean changed = queue.g(animated);
                Object cached = queue.L();
                // The stored callback is reused unless g reports that the animated State changed
                // or the slot holds the empty marker. Only then is a new AnimatedFloatEffect built
                // and stored with h0.
                if (changed || cached == emptyMarker) {
                    cached = new AnimatedFloatEffect(animated, 2);
                    queue.h0(cached);
                }
                kotlin.jvm.functions.Function1 callback = (kotlin.jvm.functions.Function1) cached;
                queue.q(false);
                androidx.compose.ui.Modifier result = androidx.compose.ui.draw.a_2.a(modifier, callback);
                queue.q(false);
                return result;
            }
            default: {
                androidx.compose.ui.Modifier modifier = (androidx.compose.ui.Modifier) o;
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) o2;
                ((Number) o3).intValue();
                W.t_2 queue = (W.t_2) composer;
                queue.X(-424586713);
                queue.X(-2110224097);
                boolean bl = MenuDefaults.isClarityActive();
                p0.s0_2 shape = (p0.s0_2) captured;
                androidx.compose.ui.Modifier output;
                if (bl) {
                    queue.X(116975965);
                    // The level is the value l returns for MotionTokens.DEFAULT_FADE plus m,
                    // capped at 2 from above. For example, 2 with selected set gives 3, which
                    // becomes 2.
                    int levelV2 = ((Number) queue.l(MotionTokens.DEFAULT_FADE)).intValue() + m;
                    if (levelV2 > 2) {
                        levelV2 = 2;
                    }
                    boolean darkMode = ThemeParser.currentTheme().isDark;
                    int internalLevel = F3.b0_2.i(levelV2, 0, 2);
                    long fillColor;
                    // Fill by internalLevel: 0 gives containerColor, and 1 gives accentColor in
                    // dark mode and containerColor in light. Other values give baseColor in light
                    // mode and, in dark mode, p0.m0_2.p of accent and content with 0.065.
                    if (internalLevel != 0) {
                        if (internalLevel != 1) {
                            if (darkMode) {
                                fillColor = p0.m0_2.p(ThemeParser.currentTheme().accentColor, ThemeParser.currentTheme().contentColor, 0.065f);
                            } else {
                                fillColor = ThemeParser.currentTheme().baseColor;
                            }
                        } else if (darkMode) {
                            fillColor = ThemeParser.currentTheme().accentColor;
                        } else {
                            fillColor = ThemeParser.currentTheme().containerColor;
                        }
                    } else {
                        fillColor = ThemeParser.currentTheme().containerColor;
                    }
                    // Both are read again from the same inputs, so the edge table below uses the
                    // same level as the fill table.
                    darkMode = ThemeParser.currentTheme().isDark;
                    internalLevel = F3.b0_2.i(levelV2, 0, 2);
                    long edgeColor;
                    // Edge by internalLevel: 0 gives baseColor, and 1 gives containerColor in dark
                    // mode and baseColor in light. Other values give accentColor in dark and
                    // containerColor in light. For example, dark mode at level 1 pairs an accent
                    // fill with a container edge.
                    if (internalLevel != 0) {
                        if (internalLevel != 1) {
                            if (darkMode) {
                                edgeColor = ThemeParser.currentTheme().accentColor;
                            } else {
                                edgeColor = ThemeParser.currentTheme().containerColor;
                            }
                        } else if (!darkMode) {
                            edgeColor = ThemeParser.currentTheme().baseColor;
                        } else {
                            edgeColor = ThemeParser.currentTheme().containerColor;
                        }
                    } else {
                        edgeColor = ThemeParser.currentTheme().baseColor;
                    }
                    boolean e = p0.B_2.c(fillColor, edgeColor);
                    long focusRingColor = ThemeParser.currentTheme().outlineColor;

                    // The shape goes through G3.h1_2.a before the fill color is applied, and the
                    // glow modifier is chained after that with g.
                    androidx.compose.ui.Modifier background = androidx.compose.foundation.a_2.a(G3.h1_2.a(modifier, shape), fillColor, p0.m0_2.a);
                    androidx.compose.ui.Modifier glow;
                    if (e) {
                        // Fill and edge would blend together, so outline the shape
                        i0.n_2 companion = androidx.compose.ui.Modifier.Companion;
                        glow = F6.a(companion, 0.0f, focusRingColor, shape);
                    } else {
                        glow = androidx.compose.ui.Modifier.Companion;
                    }
                    output = background.g(glow);

                    queue.q(false);
                    queue.q(false);
                    queue.q(false);
                } else {
                    queue.q(false);
                    AppTheme theme = ThemeParser.currentTheme();
                    float f;
                    // Selected lifts the theme's fillAlpha to at least 0.85, so 0.6 becomes 0.85
                    // while 0.9 stays 0.9.
                    if (m != 0) {
                        f = Math.max(theme.fillAlpha, 0.85f);
                    } else {
                        f = theme.fillAlpha;
                    }
                    long colorCast = ThemeParser.currentTheme().mutedColor;
                    int style = theme.borderStyle;
                    p0.U_2 brush;
                    // Brush by borderStyle: 1 uses mutedColor at 0.7 twice, and 2 uses
                    // outlineColor twice. 3 uses p0.B_2.c at 0.28, 0.06 and 0.14. Any other value,
                    // 0 included, uses muted at 0.5, then outline, then muted at 0.14.
                    if (style != 1) {
                        if (style != 2) {
                            if (style != 3) {
                                brush = p0.s.b(p0.t_2.Companion, o4.r_2.i(new p0.B_2[]{new p0.B_2(p0.B_2.b(colorCast, 0.5f)), new p0.B_2(ThemeParser.currentTheme().outlineColor), new p0.B_2(p0.B_2.b(colorCast, 0.14f))}));
                            } else {
                                brush = p0.s.b(p0.t_2.Companion, o4.r_2.i(new p0.B_2[]{new p0.B_2(p0.B_2.b(p0.B_2.c, 0.28f)), new p0.B_2(p0.B_2.b(p0.B_2.c, 0.06f)), new p0.B_2(p0.B_2.b(p0.B_2.c, 0.14f))}));
                            }
                        } else {
                            brush = p0.s.b(p0.t_2.Companion, o4.r_2.i(new p0.B_2[]{new p0.B_2(ThemeParser.currentTheme().outlineColor), new p0.B_2(ThemeParser.currentTheme().outlineColor)}));
                        }
                    } else {
                        brush = p0.s.b(p0.t_2.Companion, o4.r_2.i(new p0.B_2[]{new p0.B_2(p0.B_2.b(colorCast, 0.7f)), new p0.B_2(p0.B_2.b(colorCast, 0.7f))}));
                    }
                    // With dropShadow set, G3.j1_2.a wraps the modifier with 2, the shape, false
                    // and the same color value twice, before the shape clip is applied.
                    if (theme.dropShadow) {
                        long glow = p0.m0_2.c(857414167);
                        long overlay = p0.m0_2.c(857414167);
                        modifier = G3.j1_2.a(modifier, 2, (p0.s0_2) captured, false, glow, overlay);
                    }
                    androidx.compose.ui.Modifier shapeClip = G3.h1_2.a(modifier, shape);
                    queue.X(-2110194181);
                    // h, i and d are all called before the test below, so each runs on every
                    // composition even when an earlier one already reports a change. DrawLambda is
                    // rebuilt on any change or an empty slot.
                    boolean condition = queue.h(false);
                    boolean doubleTapRef = queue.i(theme) | condition;
                    boolean changed = queue.d(f);
                    Object drawCallback = queue.L();
                    if (doubleTapRef || changed || drawCallback == emptyMarker) {
                        drawCallback = new DrawLambda(false, theme, f);
                        queue.h0(drawCallback);
                    }
                    kotlin.jvm.functions.Function1 callback = (kotlin.jvm.functions.Function1) drawCallback;
                    queue.q(false);
                    androidx.compose.ui.Modifier drawModifier = androidx.compose.ui.draw.a_2.a(shapeClip, callback);
                    float thickness = BorderDimens.thinWidth;
                    // The border uses BorderDimens.thinWidth, which is 1, with the chosen brush
                    // and shape, chained after the draw modifier.
                    output = drawModifier.g(new BorderModifierNodeElement(thickness, brush, shape));
                    queue.q(false);
                }
                return output;
            }
        }
    }
}
