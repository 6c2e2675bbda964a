/*
 * Captures the arguments of a UiComponents.Chip call and repeats it when invoked with a Composer,
 * returning Unit. The $id switch has two branches that make identical calls, so any id gives the
 * same chip. The saved changed and default masks are forwarded unchanged alongside the captured
 * values.
 */
package app.ui;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import graphics.Shape;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import androidx.compose.ui.Modifier;

public final class ChipContent2 implements Function2 {

    public final int $id;
    public final String $errorMsg;
    public final boolean $current;
    public final Function0 $v2;
    public final Modifier $style;
    public final String $active;
    public final Shape $shape;
    public final boolean $isRealUrl;
    public final String $after;
    public final int $$changed;
    public final int $$default;

    /**
     * Argument order differs from field order: onClick fills $v2, and id comes last although it is
     * the first field assigned.
     */
    public ChipContent2(String errorMsg, boolean current, Function0 onClick, Modifier style, String active, Shape shape, boolean isRealUrl, String after, int changed, int defaults, int id) {
		$id = id;
		$errorMsg = errorMsg;
		$current = current;
		$v2 = onClick;
		$style = style;
		$active = active;
		$shape = shape;
		$isRealUrl = isRealUrl;
		$after = after;
		$$changed = changed;
		$$default = defaults;
	}

	@Override
	public final Object invoke(Object composerArg, Object changedArg) {
		switch ($id) {
			case 0: {
				Composer composer = (Composer) composerArg;
				((Number) changedArg).intValue();
				// The changed value passed to invoke is read and dropped. The stored flags, with
				// bit 0 set and normalised by updateChangedFlags, are what Chip receives.
				int changed = RecomposeScopeImplKt.updateChangedFlags($$changed | 1);
				UiComponents.Chip($errorMsg, $current, $v2, $style, $active, $shape, $isRealUrl, $after, composer, changed, $$default);

				return Unit.INSTANCE;
			}
			default: {
				Composer composer = (Composer) composerArg;
				((Number) changedArg).intValue();
				int changed = RecomposeScopeImplKt.updateChangedFlags($$changed | 1);
				UiComponents.Chip($errorMsg, $current, $v2, $style, $active, $shape, $isRealUrl, $after, composer, changed, $$default);

				return Unit.INSTANCE;
			}
		}
	}
}
