/*
 * A no-argument callback whose action depends on classId. 0 resumes the continuation in the
 * target's b field with d3_2.ActionPerformed, 1 calls a() on the target, and any other value
 * delegates to SerialDescriptorImpl.a. The target's type must match the classId, or the cast
 * throws.
 */
package app.ui;

import T.Q2_2;
import T.d3_2;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.CancellableContinuation;
import kotlinx.serialization.descriptors.SerialDescriptorImpl;

public final class DisposableAction implements Function0 {
    public final /* synthetic */ int classId;
    public final /* synthetic */ Object target;

    public /* synthetic */ DisposableAction(Object target, int classId) {
        this.classId = classId;
        this.target = target;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.classId) {
            case 0:
                CancellableContinuation continuation = ((Q2_2) this.target).b;
                // Only an active continuation is resumed. One that has already completed or been
                // cancelled is left alone.
                if (continuation.isActive()) {
                    continuation.resumeWith(d3_2.ActionPerformed);
                }
                return Unit.INSTANCE;
            case 1:
                ((Q2_2) this.target).a();
                return Unit.INSTANCE;
            default:
                return SerialDescriptorImpl.a((SerialDescriptorImpl) this.target);
        }
    }
}
