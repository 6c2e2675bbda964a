/*
 * Repeats one of two layout calls with a captured modifier, spacing and content lambda when
 * invoked with a Composer. An id of 0 goes to Spacing.wrapContent, and any other id goes to
 * ComposeStyles.StyledContainer.
 */
package app.ui;

import androidx.compose.runtime.internal.ComposableLambdaImpl;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import androidx.compose.ui.Modifier;

public final class ContentWrapper implements Function2 {

    public final int id;
    public final Modifier $modifier;
    public final float $space;
    public final Function2 $content;
    public final int $$changed;

    public ContentWrapper(Modifier modifier, float space, Function2 content, int changed, int id) {
		this.id = id;
		$modifier = modifier;
		$space = space;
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
				int changed = RecomposeScopeImplKt.updateChangedFlags($$changed | 1);
				// Only the id 0 path casts the content to ComposableLambdaImpl, so a plain
				// Function2 here would throw ClassCastException. The other path accepts any
				// Function2.
				ComposableLambdaImpl content = (ComposableLambdaImpl) $content;
				Spacing.wrapContent($modifier, $space, content, composer, changed);

				return Unit.INSTANCE;
			}
			default: {
				int changed = RecomposeScopeImplKt.updateChangedFlags($$changed | 1);
				ComposeStyles.StyledContainer($modifier, $space, $content, composer, changed);

				return Unit.INSTANCE;
			}
		}
	}
}
