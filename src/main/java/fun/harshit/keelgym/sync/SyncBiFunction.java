/*
 * Adapts two-argument callbacks taking an o_2 and an int to fixed rendering functions in the
 * settings, health and logging screens. The kind set at construction picks the function, and
 * anchor is passed to it first. Both arguments are cast before the switch, so every kind fails
 * with ClassCastException unless they are an o_2 and an Integer.
 */
package fun.harshit.keelgym.sync;

import B4.Function2;

import W.o_2;

import fun.harshit.keelgym.ui.spec.health.SubstancesTabKt;
import fun.harshit.keelgym.ui.spec.health.WellbeingTabKt;
import fun.harshit.keelgym.ui.spec.logging.LoggingPartsKt;

import app.ui.ComponentsKt2;

import n4.Unit;

public final class SyncBiFunction implements Function2 {
    public final int kind;
    public final int anchor;

    /**
     * The first constructor argument becomes anchor and the second becomes kind, the reverse of
     * the field order.
     */
    public SyncBiFunction(int i, int i2) {
        this.kind = i2;
        this.anchor = i;
    }

    @Override // B4.Function2
    public final Object invoke(Object obj, Object obj2) {
        int i = this.kind;
        o_2 it = (o_2) obj;
        int changed = ((Integer) obj2).intValue();
        Unit unit = Unit.INSTANCE;
        switch (i) {
            case 0:
                return SyncSettingsKt.renderSyncSettingsSection(this.anchor, it, changed);
            case 1:
                return SubstancesTabKt.composeSubstancesContent(this.anchor, it, changed);
            case 2:
                return SubstancesTabKt.composeSubstancesTab(this.anchor, it, changed);
            case 3:
                return WellbeingTabKt.recomposeWellbeingContent(this.anchor, it, changed);
            case 4:
                return WellbeingTabKt.renderWellbeingTab(this.anchor, it, changed);
            case 5:
                return LoggingPartsKt.recomposePrMark(this.anchor, it, changed);
            default:
                // Unlike the other cases, anchor is passed with its lowest bit set, so 4 becomes 5
                // and 5 stays 5. The result here is always Unit.
                ComponentsKt2.LoadingBar(it, W.e_2.b0(this.anchor | 1));
                return unit;
        }
    }
}
