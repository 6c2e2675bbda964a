/*
 * Holds the arguments of one Spacing.fieldLayout call and repeats that call when invoked with a
 * Composer, returning Unit. The saved changed and default flags travel with the captured values,
 * so the repeated call receives the same masks as the first one.
 */
package app.ui;

import androidx.compose.runtime.internal.ComposableLambdaImpl;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import androidx.compose.ui.Modifier;

public final class ButtonContent implements Function2 {

    public final boolean $enabled;
    public final ComposableLambdaImpl $leading;
    public final ComposableLambdaImpl $trailing;
    public final Modifier $modifier;
    public final float $space;
    public final int $$changed;
    public final int $$default;

	public ButtonContent(boolean enabled, ComposableLambdaImpl leading, ComposableLambdaImpl trailing, Modifier modifier, float space, int changed, int defaults) {
		$enabled = enabled;
		$leading = leading;
		$trailing = trailing;
		$modifier = modifier;
		$space = space;
		$$changed = changed;
		$$default = defaults;
	}

	@Override
	public final Object invoke(Object composerArg, Object changedArg) {
		Composer composer = (Composer) composerArg;
		((Number) changedArg).intValue();
		// The changed argument given to invoke is cast but not used. Instead, the saved flags get
		// bit 0 set and go through updateChangedFlags before being passed on.
		int changed = RecomposeScopeImplKt.updateChangedFlags($$changed | 1);
		Spacing.fieldLayout($enabled, $leading, $trailing, $modifier, $space, composer, changed, $$default);

		return Unit.INSTANCE;
	}
}
