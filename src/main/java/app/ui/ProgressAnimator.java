/*
 * A coroutine body that finishes in one step. invoke uses create to bind a fresh copy to the given
 * continuation, then runs invokeSuspend at once, which stores the captured target in the captured
 * state.
 */
package app.ui;

import kotlinx.coroutines.CoroutineScope;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.MutableFloatState;
import kotlin.Unit;

/**
 * Writes the target value into the float state.
 */
public final class ProgressAnimator extends SuspendLambda implements Function2<Object, Object, Object> {

    public final float $target;
    public final MutableFloatState $state;

	public ProgressAnimator(float target, MutableFloatState state, Continuation continuation) {
        super(2, continuation);
		$target = target;
		$state = state;
	}

	@Override
	public final Continuation create(Object value, Continuation continuation) {
		return new ProgressAnimator($target, $state, continuation);
	}

	@Override
	public final Object invoke(Object scope, Object continuation) {
		// create copies $target and $state into a new instance and ignores its value argument, so
		// each launch runs on its own object.
		ProgressAnimator animator = (ProgressAnimator) create((CoroutineScope) scope, (Continuation) continuation);
		Unit unit = Unit.INSTANCE;
		animator.invokeSuspend(unit);
		return unit;
	}

	@Override
	public final Object invokeSuspend(Object $result) {
                // A failed resumption result is rethrown before the state is touched.
                ResultKt.throwOnFailure($result);
                $state.setFloatValue($target);
                return Unit.INSTANCE;
            }
}
