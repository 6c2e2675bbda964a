/*
 * Binds one BarSetup to a single-argument callback. invoke casts its argument to String and passes
 * it, with the BarSetup, to setPlateMm, setLoad or setMinRom, depending on kind.
 */
package fun.harshit.keelgym.ui;

public final class BarSetupStringMapper implements B4.c_2 {

    // Selects which wrapped call invoke() runs.
    public final int kind;

    public final BarSetup barSetup;

    public BarSetupStringMapper(BarSetup barSetup, int kind) {
        this.kind = kind;
        this.barSetup = barSetup;
    }

    @Override
    public final Object invoke(Object obj) {
        // Kinds 0 and 1 each pick a fixed setter, and any other value, not only 2, falls through
        // to setMinRom. A non-String argument throws ClassCastException before any setter runs.
        switch (this.kind) {
            case 0:
                return BarPathKt$BarSetupScreen$1$1$4.setPlateMm(this.barSetup, (String) obj);
            case 1:
                return BarPathKt$BarSetupScreen$1$1$6.setLoad(this.barSetup, (String) obj);
            default:
                return BarPathKt$BarSetupScreen$1$1$7.setMinRom(this.barSetup, (String) obj);
        }
    }
}
