/*
 * Runs one of two composable bodies, chosen by classId. With 0 it shows an action button whose
 * variant depends on highlighted. With any other value it computes a label by applying subject to
 * argument and passes it to E3_2.b, with colours chosen by highlighted. subject and argument are
 * stored as Object, so each branch casts them to the types it needs. An instance built with
 * arguments of the wrong type for its classId throws ClassCastException when invoked.
 */
package app.ui;

import T.E3_2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ButtonLambda implements Function2 {
    public final /* synthetic */ int classId;
    public final /* synthetic */ Object subject;
    public final /* synthetic */ Object argument;
    public final /* synthetic */ boolean highlighted;

    public /* synthetic */ ButtonLambda(int classId, Object subject, Object argument, boolean highlighted) {
        this.classId = classId;
        this.subject = subject;
        this.argument = argument;
        this.highlighted = highlighted;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.classId) {
            case 0: {
                Composer composer = (Composer) composerArg;
                ComposerImpl composerImpl;
                // The group is skipped when changedArg's low two bits equal 2 and the composer
                // reports skipping; otherwise the button is emitted. For example, changedArg 6
                // gives 6 & 3 = 2, so skipping is possible.
                if ((((Number) changedArg).intValue() & 3) == 2 && (composerImpl = (ComposerImpl) composer).getSkipping()) {
                    composerImpl.skipToGroupEnd();
                } else {
                    // highlighted true gives Danger and false gives Primary. For this case,
                    // subject must be the button text and argument its Function0 click handler.
                    ButtonVariant variant = this.highlighted ? ButtonVariant.Danger : ButtonVariant.Primary;
                    UiComponents.ActionButton((String) this.subject, (Function0) this.argument, null, variant, null, false, null, null, composer, 0, 244);
                }
                return Unit.INSTANCE;
            }
            default: {
                Composer composer2 = (Composer) composerArg;
                ComposerImpl composerImpl2;
                if ((((Number) changedArg).intValue() & 3) == 2 && (composerImpl2 = (ComposerImpl) composer2).getSkipping()) {
                    composerImpl2.skipToGroupEnd();
                } else {
                    // Here subject is a Function1 applied to argument, so the label is computed
                    // again on every invocation rather than stored.
                    String text = (String) ((Function1) this.subject).invoke(this.argument);
                    AppTypography typography = ThemeParser.currentTheme().typography;
                    boolean highlighted = this.highlighted;
                    // highlighted picks primaryColor over textColor and U0.K_2.g over U0.K_2.f.
                    // The typography argument is the current theme's title style in both cases.
                    E3_2.b(text, null, highlighted ? ThemeParser.currentTheme().primaryColor : ThemeParser.currentTheme().textColor, 0L, null, highlighted ? U0.K_2.g : U0.K_2.f, null, 0L, null, null, 0L, 0, false, 0, 0, null, typography.title, composer2, 0, 0, 65498);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
