/*
 * Calls either ConfirmDialog or VariantButton again with the arguments captured when the instance
 * was built. The constructor chosen sets classId. detail, secondary and decoration are stored as
 * Object, and each constructor puts different types into them, so invoke casts them back to match.
 * changedArg is ignored and the captured changed flags are forwarded instead.
 */
package app.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

public final class DialogLambda implements Function2 {
    public final /* synthetic */ int classId;
    public final /* synthetic */ String text;
    public final /* synthetic */ Function0 onClick;
    public final /* synthetic */ Object detail;
    public final /* synthetic */ Object secondary;
    public final /* synthetic */ String label;
    public final /* synthetic */ boolean enabled;
    public final /* synthetic */ String hint;
    public final /* synthetic */ Object decoration;
    public final /* synthetic */ int changed;

    /**
     * ConfirmDialog layout, classId 0. Here detail holds a String, secondary a Function0 and
     * decoration a Function3, and the parameters come in the same order the case 0 call passes
     * them back.
     */
    public /* synthetic */ DialogLambda(String text, Function0 onClick, String label, Function0 secondary, String hint, String detail, boolean enabled, Function3 decoration, int changed) {
        this.classId = 0;
        this.text = text;
        this.onClick = onClick;
        this.label = label;
        this.secondary = secondary;
        this.hint = hint;
        this.detail = detail;
        this.enabled = enabled;
        this.decoration = decoration;
        this.changed = changed;
    }

    /**
     * Here detail holds a Modifier, secondary a ButtonVariant and decoration a androidx.compose.ui.graphics.vector.ImageVector.
     */
    public /* synthetic */ DialogLambda(String text, Function0 onClick, Modifier detail, ButtonVariant secondary, String label, boolean enabled, String hint, androidx.compose.ui.graphics.vector.ImageVector decoration, int changed) {
        this.classId = 1;
        this.text = text;
        this.onClick = onClick;
        this.detail = detail;
        this.secondary = secondary;
        this.label = label;
        this.enabled = enabled;
        this.hint = hint;
        this.decoration = decoration;
        this.changed = changed;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.classId) {
            case 0:
                Composer composer = (Composer) composerArg;
                // Bit 1 is set on the captured flags, which are then run through
                // updateChangedFlags to get the value handed on. The other branch repeats this
                // step.
                int flags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                ComponentsKt2.ConfirmDialog(this.text, this.onClick, this.label, (Function0) this.secondary, this.hint, (String) this.detail, this.enabled, (Function3) this.decoration, composer, flags);
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) composerArg;
                int flags2 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                // These casts match the second constructor's parameter types. An instance from the
                // first constructor has classId 0 and never reaches this branch.
                ComponentsKt2.VariantButton(this.text, this.onClick, (Modifier) this.detail, (ButtonVariant) this.secondary, this.label, this.enabled, this.hint, (androidx.compose.ui.graphics.vector.ImageVector) this.decoration, composer2, flags2);
                return Unit.INSTANCE;
        }
    }
}
