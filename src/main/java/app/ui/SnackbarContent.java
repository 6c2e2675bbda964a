/*
 * Holds every argument of a UiComponents.Snackbar call and repeats that call when invoked with a
 * Composer, returning Unit. No default mask is captured, unlike the similar holders, so Snackbar
 * receives only the changed flags.
 */
package app.ui;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import androidx.compose.ui.Modifier;

public final class SnackbarContent implements Function2 {

    public final String $text;
    public final String $buttonLabel;
    public final Function0 $onButton;
    public final Function0 $onDismiss;
    public final Modifier $modifier;
    public final boolean $showTopBar;
    public final boolean $visible;
    public final int $$changed;

	public SnackbarContent(String text, String buttonLabel, Function0 onButton, Function0 onDismiss, Modifier modifier, boolean showTopBar, boolean visible, int changed) {
		$text = text;
		$buttonLabel = buttonLabel;
		$onButton = onButton;
		$onDismiss = onDismiss;
		$modifier = modifier;
		$showTopBar = showTopBar;
		$visible = visible;
		$$changed = changed;
	}

	@Override
	public final Object invoke(Object composerArg, Object changedArg) {
		Composer composer = (Composer) composerArg;
		((Number) changedArg).intValue();
		// The caller's changed value is read and discarded. The saved flags, with bit 0 set and
		// normalised by updateChangedFlags, go to Snackbar instead.
		int changed = RecomposeScopeImplKt.updateChangedFlags($$changed | 1);
		UiComponents.Snackbar($text, $buttonLabel, $onButton, $onDismiss, $modifier, $showTopBar, $visible, composer, changed);

		return Unit.INSTANCE;
	}
}
