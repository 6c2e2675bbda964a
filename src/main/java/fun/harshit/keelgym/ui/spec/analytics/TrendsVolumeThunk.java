/*
 * Capture-free supplier of initial values whose kind picks one of four factories: int and boolean
 * states from TrendsScreenKt for kinds 0 and 1, and volume mode and pick index from VolumeScreenKt
 * for 2 and any other value.
 */
package fun.harshit.keelgym.ui.spec.analytics;

/**
 * Initial value suppliers for trends and volume screens.
 */
public final class TrendsVolumeThunk implements B4.a_2 {
    public final int kind;

    @Override
    public final Object invoke() {
        // Negative kinds, like kinds above 2 other than 2 itself, land on rememberPickIndex.
        switch (this.kind) {
            case 0:
                return TrendsScreenKt.newIntState();
            case 1:
                return TrendsScreenKt.newBooleanState();
            case 2:
                return VolumeScreenKt.rememberVolumeMode();
            default:
                return VolumeScreenKt.rememberPickIndex();
        }
    }

    public TrendsVolumeThunk(int i) {
        this.kind = i;
    }
}
