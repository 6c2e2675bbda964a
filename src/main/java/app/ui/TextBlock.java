/*
 * Captures the arguments of a UiComponents.LabeledText call and repeats it when invoked with a
 * Composer, returning Unit. The $id switch has two branches that make identical calls, so the
 * result does not depend on id. The saved changed and default masks are forwarded with the
 * captured values.
 */
package app.ui;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import androidx.compose.ui.Modifier;

public final class TextBlock implements Function2 {

    public final int $id;
    public final String $errorMsg;
    public final Modifier $style;
    public final String $suffix;
    public final boolean $derived;
    public final boolean $currentStyle;
    public final Function3 $accent;
    public final int $$changed;
    public final int $$default;

	/**
	 * id is the last constructor argument, though it is the first field assigned.
	 */
	public TextBlock(String errorMsg, Modifier style, String suffix, boolean derived, boolean currentStyle, Function3 accent, int changed, int defaults, int id) {
		this.$id = id;
		this.$errorMsg = errorMsg;
		this.$style = style;
		this.$suffix = suffix;
		this.$derived = derived;
		this.$currentStyle = currentStyle;
		this.$accent = accent;
		this.$$changed = changed;
		this.$$default = defaults;
	}

	@Override
	public final Object invoke(Object composerArg, Object changedArg) {
		switch ($id) {
			case 0: {
				Composer composer = (Composer) composerArg;
				((Number) changedArg).intValue();
				// The changed argument passed to invoke is read and dropped. The stored flags,
				// with bit 0 set and normalised by updateChangedFlags, are used instead.
				int changed = RecomposeScopeImplKt.updateChangedFlags($$changed | 1);
				UiComponents.LabeledText($errorMsg, $style, $suffix, $derived, $currentStyle, $accent, composer, changed, $$default);
				return Unit.INSTANCE;
			}
			default: {
				Composer composer = (Composer) composerArg;
				((Number) changedArg).intValue();
				int changed = RecomposeScopeImplKt.updateChangedFlags($$changed | 1);
				UiComponents.LabeledText($errorMsg, $style, $suffix, $derived, $currentStyle, $accent, composer, changed, $$default);
				return Unit.INSTANCE;
			}
		}
	}
}
