/*
 * Calls a clickable container composable again with an onClick handler, modifier and content
 * lambda captured at construction. classId 0 calls ComponentsKt2.ClickableSurface. Both 1 and
 * every other value call UiComponents.PressableCard with the same arguments. changedArg is never
 * read; each branch sets bit 1 on the captured changed value, runs it through updateChangedFlags
 * and forwards the result.
 */
package app.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ParamLambda implements Function2 {
    public final /* synthetic */ int classId;
    public final /* synthetic */ Function0 onClick;
    public final /* synthetic */ Modifier modifier;
    public final /* synthetic */ androidx.compose.runtime.internal.ComposableLambda content;
    public final /* synthetic */ int changed;

    public /* synthetic */ ParamLambda(Function0 onClick, Modifier modifier, androidx.compose.runtime.internal.ComposableLambda content, int changed, int classId) {
        this.classId = classId;
        this.onClick = onClick;
        this.modifier = modifier;
        this.content = content;
        this.changed = changed;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        int classId = this.classId;
        Composer composer = (Composer) composerArg;
        switch (classId) {
            case 0:
                // All three branches use the same flag step, so the callee sees the captured flags
                // rather than the caller's.
                int flags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                androidx.compose.runtime.internal.ComposableLambda content = this.content;
                ComponentsKt2.ClickableSurface(this.onClick, this.modifier, content, composer, flags);
                return Unit.INSTANCE;
            case 1:
                int flags2 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                androidx.compose.runtime.internal.ComposableLambda content2 = this.content;
                UiComponents.PressableCard(this.onClick, this.modifier, content2, composer, flags2);
                return Unit.INSTANCE;
            // Same as case 1, so any classId other than 0 ends up at PressableCard.
            default:
                int flags3 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                androidx.compose.runtime.internal.ComposableLambda content3 = this.content;
                UiComponents.PressableCard(this.onClick, this.modifier, content3, composer, flags3);
                return Unit.INSTANCE;
        }
    }
}
