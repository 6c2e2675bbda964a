/*
 * A coroutine body run once per launch: invoke uses create to bind a fresh copy to the
 * continuation, then runs invokeSuspend straight away. The check reads the swipe state's target
 * value. When that target points away from Settled, it consults the theme before firing feedback
 * on the captured view.
 */
package app.ui;

import android.os.Build;
import android.view.HapticFeedbackConstants;
import android.view.View;

import kotlinx.coroutines.CoroutineScope;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import androidx.compose.material3.SwipeToDismissBoxState;
import androidx.compose.material3.SwipeToDismissBoxValue;
import kotlin.Result.Failure;
import kotlin.Unit;

/**
 * Performs a haptic tick once the swipe box is off its settled position, if haptics are enabled
 * in the theme (a failed read counts as enabled).
 */
public final class SwipeHapticEffect extends SuspendLambda implements Function2<Object, Object, Object> {
	public final SwipeToDismissBoxState state;
	public final View view;

	public SwipeHapticEffect(SwipeToDismissBoxState state, View view, Continuation continuation) {
        super(2, continuation);
		this.state = state;
		this.view = view;
	}

	@Override
	public final Continuation create(Object value, Continuation continuation) {
		return new SwipeHapticEffect(this.state, this.view, continuation);
	}

	@Override
	public final Object invoke(Object scope, Object continuation) {
		SwipeHapticEffect effect = (SwipeHapticEffect) create((CoroutineScope) scope, (Continuation) continuation);
		Unit unit = Unit.INSTANCE;
		effect.invokeSuspend(unit);
		return unit;
	}

	@Override
	public final Object invokeSuspend(Object result) {
		ResultKt.throwOnFailure(result);
		// Nothing happens while the box is headed for Settled.
		if (this.state.getTargetValue() != SwipeToDismissBoxValue.Settled) {
			// The clarity flag only changes which feedback constant is used. Both branches read
			// the theme the same way.
			boolean clarityActive = MenuDefaults.INSTANCE.isClarityActive();
			View view = this.view;
			if (clarityActive) {
				Object enabled;
				try {
					enabled = ThemeParser.currentTheme().haptics.enabled;
				} catch (Throwable e) {
					enabled = ResultKt.createFailure(e);
				}
				Boolean defaultEnabled = Boolean.TRUE;
				// enabled holds either the theme's Boolean or a Failure, so the Failure test must
				// come before the Boolean cast.
				if ((Boolean) (enabled instanceof Failure ? defaultEnabled : enabled)) {
					// On API 34 (UPSIDE_DOWN_CAKE) and above, the gesture-threshold constant is
					// used; older releases fall back to CLOCK_TICK.
					view.performHapticFeedback(Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE ? HapticFeedbackConstants.GESTURE_THRESHOLD_ACTIVATE : HapticFeedbackConstants.CLOCK_TICK);
				}
			} else {
				Object enabled;
				try {
					enabled = ThemeParser.currentTheme().haptics.enabled;
				} catch (Throwable e) {
					enabled = ResultKt.createFailure(e);
				}
				Boolean defaultEnabled = Boolean.TRUE;
				if ((Boolean) (enabled instanceof Failure ? defaultEnabled : enabled)) {
					// Without clarity, CLOCK_TICK is used on every API level.
					view.performHapticFeedback(HapticFeedbackConstants.CLOCK_TICK);
				}
			}
		}
		return Unit.INSTANCE;
	}
}
