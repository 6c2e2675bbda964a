/*
 * Supplies a new ThemeBlock on each invocation, built from three of the captured styles and the
 * float. Nothing is cached between calls.
 */
package app.ui;

import U0.r_2;
import kotlin.jvm.functions.Function0;

public final class ThemeBlockFactory implements Function0 {

    public final r_2 $shape;
	public final r_2 $shader;
	public final r_2 item;
	public final float drawable;

	// The fourth style is accepted but not used.
	public ThemeBlockFactory(r_2 shape, r_2 shader, r_2 item, r_2 ignored, float drawable) {
		$shape = shape;
		$shader = shader;
		this.item = item;
		this.drawable = drawable;
	}

	@Override
	public final Object invoke() {
		return new ThemeBlock($shape, $shader, item, drawable);
	}
}
