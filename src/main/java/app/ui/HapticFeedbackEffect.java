/*
 * A coroutine body that sets a boolean MutableState to target. When the value actually changes and
 * withHaptics is set, it plays a CLOCK_TICK haptic on view unless the theme preference turns
 * haptics off. invoke builds a fresh instance through create, bound to the given continuation, and
 * runs invokeSuspend at once. The body never suspends, so it finishes within that call and invoke
 * returns Unit.
 */
package app.ui;


import android.view.HapticFeedbackConstants;
import android.view.View;

import androidx.compose.runtime.MutableState;
import kotlin.Result;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class HapticFeedbackEffect extends SuspendLambda implements Function2<Object, Object, Object> {
    public final /* synthetic */ boolean target;
    public final /* synthetic */ boolean withHaptics;
    public final /* synthetic */ View view;
    public final /* synthetic */ MutableState state;

    public HapticFeedbackEffect(boolean target, boolean withHaptics, View view, MutableState state, Continuation continuation) {
        super(2, continuation);
        this.target = target;
        this.withHaptics = withHaptics;
        this.view = view;
        this.state = state;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation create(Object obj, Continuation continuation) {
        // Every captured value is copied, so each launch runs on its own instance tied to the new
        // continuation.
        return new HapticFeedbackEffect(this.target, this.withHaptics, this.view, this.state, continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object continuationArg) {
        HapticFeedbackEffect effect = (HapticFeedbackEffect) create((CoroutineScope) obj, (Continuation) continuationArg);
        Unit unit = Unit.INSTANCE;
        effect.invokeSuspend(unit);
        return unit;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // If the value passed in is a failure it is rethrown here, before any state is touched.
        kotlin.ResultKt.throwOnFailure(obj);
        MutableState mutableState = this.state;
        boolean current = ((Boolean) mutableState.getValue()).booleanValue();
        boolean target = this.target;
        // Nothing happens when the state already equals target, so running again with the same
        // value neither writes nor vibrates. Example: state false, target true, withHaptics true
        // and preference false give state true and no haptic.
        if (target != current) {
            mutableState.setValue(Boolean.valueOf(target));
            if (this.withHaptics) {
                Object hapticsSetting;
                try {
                    // Any Throwable from reading the theme or its preferences is wrapped as a
                    // Result failure instead of propagating.
                    hapticsSetting = ThemeParser.currentTheme().preferences.hapticFeedback;
                } catch (Throwable th) {
                    hapticsSetting = kotlin.ResultKt.createFailure(th);
                }
                // A failed lookup counts as haptics enabled
                Object fallback = Boolean.TRUE;
                if (hapticsSetting instanceof Result.Failure) {
                    hapticsSetting = fallback;
                }
                // At this point the setting must be a Boolean; any other type throws
                // ClassCastException.
                if (((Boolean) hapticsSetting).booleanValue()) {
                    this.view.performHapticFeedback(HapticFeedbackConstants.CLOCK_TICK);
                }
            }
        }
        return Unit.INSTANCE;
    }
}
