/*
 * Routes one stored pair of objects and two ints to one of nine composable targets, chosen by
 * kind, when it is invoked with a Composer and an Integer. The constructor takes the two ints
 * first, then kind, then the two objects, and keeps them in final fields. Cases 0 to 7 cast first
 * and second to the target's parameter types, pass the Integer argument through as the last
 * parameter, and return whatever the target returns. The default case never reads the Integer
 * argument; it builds its flags from the stored width and returns Unit.INSTANCE itself.
 */
package fun.harshit.keelgym.ui;

import B4.Function0;
import B4.Function1;
import B4.Function2;
import W.Composer;
import W.e_2;
import fun.harshit.keelgym.logic.CameraGuide;
import fun.harshit.keelgym.logic.spec.logging.SessionView;
import fun.harshit.keelgym.ui.spec.health.SpecHealthCommonKt;
import fun.harshit.keelgym.ui.spec.logging.LoggingPartsKt;
import fun.harshit.keelgym.ui.spec.setup.ProgramScreensKt;
import fun.harshit.keelgym.ui.tiles.HomeNav;
import fun.harshit.keelgym.ui.tiles.HomeScreenKt;
import i0.Modifier;
import n4.Unit;

import java.util.List;

public final class ComposeDispatcher implements Function2 {
    /**
     * Each value from 0 to 7 names one target in invoke, and any other value falls to the default
     * branch.
     */
    public final int kind;
    /**
     * Typed as Object because its runtime type depends on kind, for example a Function0 for kind
     * 0, a CameraGuide.Rec for kind 1 and a List for kind 3. A mismatch fails with
     * ClassCastException in invoke.
     */
    public final Object first;
    public final Object second;
    public final int width;
    public final int height;

    /**
     * Argument order differs from field order: the ints come first and kind third. So new
     * ComposeDispatcher(0, 0, 7, nav, modifier) later calls HomeScreen(nav, modifier, 0, 0,
     * composer, flags).
     */
    public ComposeDispatcher(int i, int i2, int i3, Object obj1, Object obj2) {
        this.kind = i3;
        this.first = obj1;
        this.second = obj2;
        this.width = i;
        this.height = i2;
    }

    @Override
    public final Object invoke(Object obj0, Object obj1) {
        switch (this.kind) {
            case 0: {
                Composer composer = (Composer) obj0;
                // Auto-unboxing; a null second argument throws NullPointerException before the
                // target is called.
                int intValue = (Integer) obj1;
                int i = this.width;
                int i2 = this.height;
                return BarPathKt.BarLaunchScreen((Function0) this.first, (BarLaunch) this.second, i, i2, composer, intValue);
            }
            case 1: {
                Composer composer = (Composer) obj0;
                int intValue = (Integer) obj1;
                int i = this.width;
                int i2 = this.height;
                return CameraGuideUiKt.RepeatGuideDiagram((CameraGuide.Rec) this.first, (Modifier) this.second, i, i2, composer, intValue);
            }
            case 2: {
                Composer composer = (Composer) obj0;
                int intValue = (Integer) obj1;
                int i = this.width;
                int i2 = this.height;
                return ComponentsKt.TabPage((Modifier) this.first, (Function1) this.second, i, i2, composer, intValue);
            }
            case 3: {
                Composer composer = (Composer) obj0;
                int intValue = (Integer) obj1;
                int i = this.width;
                int i2 = this.height;
                return ComponentsKt.TagRow((List) this.first, (Modifier) this.second, i, i2, composer, intValue);
            }
            case 4: {
                Composer composer = (Composer) obj0;
                int intValue = (Integer) obj1;
                int i = this.width;
                int i2 = this.height;
                return SpecHealthCommonKt.SheetTitleAction((String) this.first, (String) this.second, i, i2, composer, intValue);
            }
            case 5: {
                Composer composer = (Composer) obj0;
                int intValue = (Integer) obj1;
                int i = this.width;
                int i2 = this.height;
                return LoggingPartsKt.LoggingHeader((SessionView) this.first, (Modifier) this.second, i, i2, composer, intValue);
            }
            case 6: {
                Composer composer = (Composer) obj0;
                int intValue = (Integer) obj1;
                int i = this.width;
                int i2 = this.height;
                return ProgramScreensKt.ProgramVersionsScreen((Function0) this.first, (Function2) this.second, i, i2, composer, intValue);
            }
            case 7: {
                Composer composer = (Composer) obj0;
                int intValue = (Integer) obj1;
                int i = this.width;
                int i2 = this.height;
                return HomeScreenKt.HomeScreen((HomeNav) this.first, (Modifier) this.second, i, i2, composer, intValue);
            }
            default: {
                Composer composer = (Composer) obj0;
                // Recompose with the force bit set on the stored flags.
                int width = e_2.updateChangedFlags(this.width | 1);
                // The second argument of invoke is ignored here, so the flags depend only on the
                // stored width: a width of 4 gives updateChangedFlags(4 | 1), that is
                // updateChangedFlags(5). The stored height is passed on untouched as the last
                // argument.
                e0.b_2 content = (e0.b_2) this.second;
                int height = this.height;
                h4.h1_2.i((Modifier) this.first, content, composer, width, height);
                // Unit.INSTANCE is returned whatever the callee produces.
                return Unit.INSTANCE;
            }
        }
    }
}
