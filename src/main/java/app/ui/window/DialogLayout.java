/*
 * Hosts composed content inside a given Window and keeps the window's size in step with it. The
 * content field starts from DialogLambdas.contentLambda and is what b() invokes. Unless sizeLocked
 * is set, h() measures with the screen size in pixels as an upper bound, and g() then sizes the
 * window to the first child's measured size, so a measure pass must precede layout for the window
 * size to be current.
 */
package app.ui.window;

import W.G0_2;
import W.Z_2;
import W.w0_2;

import android.content.Context;
import android.view.View;
import android.view.Window;

public final class DialogLayout extends H0.a_2 implements DialogWindowProvider {
    public final w0_2 content;
    public boolean shouldCreateComposition;
    public boolean sizeLocked;
    public final Window window;

    @Override
    public final boolean getShouldCreateCompositionOnAttachedToWindow() {
        return this.shouldCreateComposition;
    }

    public DialogLayout(Context context, Window window) {
        super(context);
        this.window = window;
        this.content = W.e_2.M(DialogLambdas.contentLambda, Z_2.g);
    }

    @Override
    public final Window getWindow() {
        return this.window;
    }

    @Override
    public final void b(androidx.compose.runtime.Composer composer, int changed) {
        W.t_2 composerImpl = (W.t_2) composer;
        composerImpl.Z(1735448596);
        int dirty;
        // When the bits in 6 of changed are clear, dirty becomes 4 or 2 from composerImpl.i(this);
        // for example changed 0 with i returning false gives dirty 2.
        if ((changed & 6) == 0) {
            dirty = (composerImpl.i(this) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((dirty & 3) != 2 || !composerImpl.C()) {
            ((kotlin.jvm.functions.Function2) this.content.getValue()).invoke(composerImpl, 0);
        } else {
            composerImpl.Q();
        }
        G0_2 recomposeScope = composerImpl.u();
        if (recomposeScope != null) {
            recomposeScope.d = new C.p_2(this, changed, 8);
        }
    }

    @Override
    public final void g(boolean changed, int left, int top, int right, int bottom) {
        super.g(changed, left, top, right, bottom);
        // With sizeLocked set the window keeps its current size; with no child present the window
        // is also left unchanged.
        if (!this.sizeLocked) {
            View childAt = getChildAt(0);
            if (childAt == null) {
                return;
            }
            int measuredWidth = childAt.getMeasuredWidth();
            int measuredHeight = childAt.getMeasuredHeight();
            this.window.setLayout(measuredWidth, measuredHeight);
        }
    }

    @Override
    public final void h(int widthMeasureSpec, int heightMeasureSpec) {
        if (this.sizeLocked) {
            super.h(widthMeasureSpec, heightMeasureSpec);
        } else {
            // Limits the content to at most the screen size.
            float density = getContext().getResources().getDisplayMetrics().density;
            // Integer.MIN_VALUE is MeasureSpec.AT_MOST, so content may stay smaller than the
            // screen: 360 dp wide at density 3.0 caps the width at 1080 px.
            int maxWidthSpec = View.MeasureSpec.makeMeasureSpec(Math.round(getContext().getResources()
                    .getConfiguration().screenWidthDp * density), Integer.MIN_VALUE);
            float heightDensity = getContext().getResources().getDisplayMetrics().density;
            super.h(maxWidthSpec,
                    View.MeasureSpec.makeMeasureSpec(Math.round(getContext().getResources().getConfiguration().screenHeightDp
                    * heightDensity), Integer.MIN_VALUE));
        }
    }
}
