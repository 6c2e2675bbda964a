/*
 * Captures a Context and a Panel as a no-argument callback. invoke calls openPanel when kind is 0
 * and editPanel for every other kind, passing the same two objects each time.
 */
package fun.harshit.keelgym.ui;

import android.content.Context;

import fun.harshit.keelgym.health.Panel;

import functions.Function0;

public final class PanelActionThunk implements Function0 {
    public final int kind;
    public final Context context;
    public final Panel panel;

    public PanelActionThunk(Context context, Panel panel, int kind) {
        this.kind = kind;
        this.context = context;
        this.panel = panel;
    }

    @Override
    public final Object invoke() {
        // Only kind 0 opens. Any other value, including a negative one, reaches editPanel.
        switch (this.kind) {
            case 0:
                return HealthLabsKt$LabsTab$1$1$5.openPanel(this.context, this.panel);
            default:
                return HealthLabsKt$LabsTab$1$1$5.editPanel(this.context, this.panel);
        }
    }
}
