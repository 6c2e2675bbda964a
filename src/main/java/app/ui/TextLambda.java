/*
 * A composable text callback with four bodies chosen by classId. All of them pass text to E3_2.b
 * and differ in the style argument taken from the current theme: 0 uses caption, 1 passes null, 2
 * uses title and any other value uses label. Each body first checks whether the composer can skip
 * the group.
 */
package app.ui;

import T.E3_2;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class TextLambda implements Function2 {
    public final /* synthetic */ int classId;
    public final /* synthetic */ String text;

    public /* synthetic */ TextLambda(String text, int classId) {
        this.classId = classId;
        this.text = text;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.classId) {
            case 0: {
                Composer composer = (Composer) composerArg;
                ComposerImpl composerImpl;
                // If changedArg's low two bits are 2 and the composer is skipping, the group is
                // skipped to its end and nothing is emitted. For example, changedArg 2 qualifies
                // and 3 does not.
                if ((((Number) changedArg).intValue() & 3) == 2 && (composerImpl = (ComposerImpl) composer).getSkipping()) {
                    composerImpl.skipToGroupEnd();
                } else {
                    // The theme is read at call time rather than captured, so each invocation uses
                    // the current caption style.
                    E3_2.b(this.text, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, ThemeParser.currentTheme().typography.caption, composer, 0, 0, 65534);
                }
                return Unit.INSTANCE;
            }
            case 1: {
                Composer composer2 = (Composer) composerArg;
                ComposerImpl composerImpl2;
                if ((((Number) changedArg).intValue() & 3) == 2 && (composerImpl2 = (ComposerImpl) composer2).getSkipping()) {
                    composerImpl2.skipToGroupEnd();
                } else {
                    // Case 1 passes null for the style and 131070 as the final integer instead of
                    // 65534.
                    E3_2.b(this.text, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer2, 0, 0, 131070);
                }
                return Unit.INSTANCE;
            }
            case 2: {
                Composer composer3 = (Composer) composerArg;
                ComposerImpl composerImpl3;
                if ((((Number) changedArg).intValue() & 3) == 2 && (composerImpl3 = (ComposerImpl) composer3).getSkipping()) {
                    composerImpl3.skipToGroupEnd();
                } else {
                    E3_2.b(this.text, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, ThemeParser.currentTheme().typography.title, composer3, 0, 0, 65534);
                }
                return Unit.INSTANCE;
            }
            // Any classId from 3 up uses the label style.
            default: {
                Composer composer4 = (Composer) composerArg;
                ComposerImpl composerImpl4;
                if ((((Number) changedArg).intValue() & 3) == 2 && (composerImpl4 = (ComposerImpl) composer4).getSkipping()) {
                    composerImpl4.skipToGroupEnd();
                } else {
                    E3_2.b(this.text, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, ThemeParser.currentTheme().typography.label, composer4, 0, 0, 65534);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
