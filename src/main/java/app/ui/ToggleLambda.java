/*
 * Calls UiComponents.ToggleContent again with the expanded state, header and body lambdas,
 * modifier and enabled flag captured at construction. Both branches of invoke make the same call,
 * so classId does not change the outcome. changedArg is ignored; ToggleContent receives the stored
 * changed value with bit 1 set, passed through updateChangedFlags.
 */
package app.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ToggleLambda implements Function2 {
    public final /* synthetic */ int classId;
    public final /* synthetic */ boolean expanded;
    public final /* synthetic */ androidx.compose.runtime.internal.ComposableLambda header;
    public final /* synthetic */ androidx.compose.runtime.internal.ComposableLambda body;
    public final /* synthetic */ Modifier modifier;
    public final /* synthetic */ boolean enabled;
    /**
     * The changed flags captured from the composition that built this instance.
     */
    public final /* synthetic */ int changed;

    public ToggleLambda(boolean expanded, androidx.compose.runtime.internal.ComposableLambda header, androidx.compose.runtime.internal.ComposableLambda body, Modifier modifier, boolean enabled, int changed, int classId) {
        this.classId = classId;
        this.expanded = expanded;
        this.header = header;
        this.body = body;
        this.modifier = modifier;
        this.enabled = enabled;
        this.changed = changed;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.classId) {
            case 0:
                Composer composer = (Composer) composerArg;
                int flags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                androidx.compose.runtime.internal.ComposableLambda header = this.header;
                androidx.compose.runtime.internal.ComposableLambda body = this.body;
                Modifier modifier = this.modifier;
                boolean enabled = this.enabled;
                // header and body are ComposableLambda instances passed on as Function2 values.
                UiComponents.ToggleContent(this.expanded, (Function2) header, (Function2) body, modifier, enabled, composer, flags);
                return Unit.INSTANCE;
            // Same call as case 0; any classId other than 0 lands here.
            default:
                Composer composer2 = (Composer) composerArg;
                int flags2 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                androidx.compose.runtime.internal.ComposableLambda header2 = this.header;
                androidx.compose.runtime.internal.ComposableLambda body2 = this.body;
                Modifier modifier2 = this.modifier;
                boolean enabled2 = this.enabled;
                UiComponents.ToggleContent(this.expanded, (Function2) header2, (Function2) body2, modifier2, enabled2, composer2, flags2);
                return Unit.INSTANCE;
        }
    }
}
