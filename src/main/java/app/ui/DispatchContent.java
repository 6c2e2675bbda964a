/*
 * Repeats one of three composables that take a modifier and a content lambda, chosen by id. An id
 * of 0 calls Spacing.spaced, 1 calls SwitchRowHelper.SwitchRow, and 2 or any other value calls
 * UiComponents.Section. Every branch derives its changed flags the same way from the saved
 * $$changed.
 */
package app.ui;

import androidx.compose.runtime.internal.ComposableLambdaImpl;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import androidx.compose.ui.Modifier;

public final class DispatchContent implements Function2 {

    public final int id;
    public final Modifier $modifier;
    public final ComposableLambdaImpl $content;
    public final int $$changed;

    public DispatchContent(Modifier modifier, ComposableLambdaImpl content, int changed, int id) {
		this.id = id;
		$modifier = modifier;
		$content = content;
		$$changed = changed;
	}

	@Override
	public final Object invoke(Object composerArg, Object changedArg) {
		int id = this.id;
		Composer composer = (Composer) composerArg;
		((Number) changedArg).intValue();
		switch (id) {
			case 0: {
				// Bit 0 is set on the saved flags and updateChangedFlags normalises them. The
				// changed argument given to invoke plays no part.
				int changed = RecomposeScopeImplKt.updateChangedFlags($$changed | 1);
				Spacing.spaced($modifier, $content, composer, changed);

				return Unit.INSTANCE;
			}
			case 1: {
				int changed = RecomposeScopeImplKt.updateChangedFlags($$changed | 1);
				SwitchRowHelper.SwitchRow($modifier, $content, composer, changed);

				return Unit.INSTANCE;
			}
			case 2: {
				int changed = RecomposeScopeImplKt.updateChangedFlags($$changed | 1);
				UiComponents.Section($modifier, $content, composer, changed);

				return Unit.INSTANCE;
			}
			default: {
				int changed = RecomposeScopeImplKt.updateChangedFlags($$changed | 1);
				UiComponents.Section($modifier, $content, composer, changed);

				return Unit.INSTANCE;
			}
		}
	}
}
