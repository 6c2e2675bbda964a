/*
 * Calls one of two settings composables, Section or SwitchRow, again with arguments captured at
 * construction. Each constructor fixes classId: 0 for the Section overload and 1 for the SwitchRow
 * overload. invoke switches on classId to cast the shared handler field back to Function3 or
 * Function1. changedArg is never read; the stored changed value is what gets forwarded.
 */
package app.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class ComposeWrapper implements Function2 {
    public final /* synthetic */ int classId;
    public final /* synthetic */ String title;
    public final /* synthetic */ Modifier modifier;
    public final /* synthetic */ String description;
    public final /* synthetic */ boolean checked;
    public final /* synthetic */ boolean enabled;
    /**
     * handler is typed as the common Function supertype so both overloads can share the field. The
     * constructor that ran decides which cast invoke applies.
     */
    public final /* synthetic */ Function handler;
    public final /* synthetic */ int changed;

    /**
     * Section overload: handler must be a Function3 and classId becomes 0.
     */
    public /* synthetic */ ComposeWrapper(String title, Modifier modifier, String description, boolean checked, boolean enabled, Function3 handler, int changed) {
        this.classId = 0;
        this.title = title;
        this.modifier = modifier;
        this.description = description;
        this.checked = checked;
        this.enabled = enabled;
        this.handler = handler;
        this.changed = changed;
    }

    /**
     * SwitchRow overload: handler must be a Function1 and classId becomes 1, with parameters in
     * the order SwitchRow takes them.
     */
    public /* synthetic */ ComposeWrapper(String title, boolean checked, Function1 handler, Modifier modifier, String description, boolean enabled, int changed) {
        this.classId = 1;
        this.title = title;
        this.checked = checked;
        this.handler = handler;
        this.modifier = modifier;
        this.description = description;
        this.enabled = enabled;
        this.changed = changed;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.classId) {
            case 0:
                Composer composer = (Composer) composerArg;
                // The captured flags are ORed with 1 before updateChangedFlags. The call therefore
                // receives the flags saved at construction with that bit set, not the value passed
                // in changedArg.
                int flags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                ComponentsKt2.Section(this.title, this.modifier, this.description, this.checked, this.enabled, (Function3) this.handler, composer, flags);
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) composerArg;
                int flags2 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                ComponentsKt2.SwitchRow(this.title, this.checked, (Function1) this.handler, this.modifier, this.description, this.enabled, composer2, flags2);
                return Unit.INSTANCE;
        }
    }
}
