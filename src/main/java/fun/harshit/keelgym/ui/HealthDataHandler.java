/*
 * Binds a Panel into a one-argument callback over HealthData. Kind 0 calls the LabsTab scrubPanel,
 * kind 1 calls applyPanel, and any other kind calls the PanelEditor class's scrubPanel. That last
 * method shares a name with kind 0's target but belongs to a different class.
 */
package fun.harshit.keelgym.ui;

import fun.harshit.keelgym.health.HealthData;
import fun.harshit.keelgym.health.Panel;

import functions.Function1;

public final class HealthDataHandler implements Function1 {
    public final int kind;
    public final Panel panel;

    public HealthDataHandler(Panel panel, int kind) {
        this.kind = kind;
        this.panel = panel;
    }

    @Override
    public final Object invoke(Object value) {
        switch (this.kind) {
            case 0:
                return HealthLabsKt$LabsTab$1$1$5.scrubPanel(this.panel, (HealthData) value);
            case 1:
                return HealthLabsKt$LabsTab$1$1$5.applyPanel(this.panel, (HealthData) value);
            default:
                // Every kind other than 0 and 1 ends here, negatives included.
                return HealthLabsKt$PanelEditor$1.scrubPanel(this.panel, (HealthData) value);
        }
    }
}
