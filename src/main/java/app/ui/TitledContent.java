/*
 * Captures the arguments of a UiComponents.TitledRow call and repeats it when invoked with a
 * Composer, returning Unit. Both branches of the $id switch make the same call, so every id yields
 * the same row. The saved changed and default masks travel with the values.
 */
package app.ui;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import androidx.compose.ui.Modifier;

public final class TitledContent implements Function2 {

    public final int $id;
    public final String $errorMsg;
    public final String $subtitle;
    public final Modifier $shape;
    public final String $after;
    public final String $active;
    public final Function0 $type;
    public final Function2 $title;
    public final int $$changed;
    public final int $$default;

    /**
     * id comes last in the argument list, and the other arguments map to fields in order.
     */
    public TitledContent(String errorMsg, String subtitle, Modifier shape, String after, String active, Function0 type, Function2 title, int changed, int defaults, int id) {
		$id = id;
		$errorMsg = errorMsg;
		$subtitle = subtitle;
		$shape = shape;
		$after = after;
		$active = active;
		$type = type;
		$title = title;
		$$changed = changed;
		$$default = defaults;
	}

	@Override
	public final Object invoke(Object composerArg, Object changedArg) {
		switch ($id) {
			case 0: {
				Composer composer = (Composer) composerArg;
				((Number) changedArg).intValue();
				// The invoke-time changed value is discarded. Bit 0 is set on the saved flags, and
				// updateChangedFlags normalises them.
				int changed = RecomposeScopeImplKt.updateChangedFlags($$changed | 1);
				UiComponents.TitledRow($errorMsg, $subtitle, $shape, $after, $active, $type, $title, composer, changed, $$default);

				return Unit.INSTANCE;
			}
			default: {
				Composer composer = (Composer) composerArg;
				((Number) changedArg).intValue();
				int changed = RecomposeScopeImplKt.updateChangedFlags($$changed | 1);
				UiComponents.TitledRow($errorMsg, $subtitle, $shape, $after, $active, $type, $title, composer, changed, $$default);

				return Unit.INSTANCE;
			}
		}
	}
}
