/*
 * Calls one of two single-argument composables again. classId 0 treats target as Q2_2 and calls
 * SnackbarView; any other value treats it as a Modifier and calls Separator. changedArg is
 * ignored, and updateChangedFlags receives the stored changed value with bit 1 set.
 */
package app.ui;

import T.Q2_2;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class IntLambda implements Function2 {
    public final /* synthetic */ int classId;
    public final /* synthetic */ int changed;
    public final /* synthetic */ Object target;

    /**
     * The caller must match target's type to classId; a mismatch throws ClassCastException when
     * invoked.
     */
    public /* synthetic */ IntLambda(Object target, int changed, int classId) {
        this.classId = classId;
        this.target = target;
        this.changed = changed;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        int classId = this.classId;
        Composer composer = (Composer) composerArg;
        switch (classId) {
            case 0:
                int flags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                ComponentsKt2.SnackbarView((Q2_2) this.target, composer, flags);
                return Unit.INSTANCE;
            default:
                int flags2 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                ComponentsKt2.Separator((Modifier) this.target, composer, flags2);
                return Unit.INSTANCE;
        }
    }
}
