/*
 * Binds a c_2 source and a BarSetting into a no-argument a_2 whose invoke passes both to one
 * handler picked by kind: 0 calls clearView, 1 calls PlansScreenKt.lowerStopLoss, and any other
 * value calls PlansScreenKt.raiseStopLoss.
 */
package fun.harshit.keelgym.ui;

import fun.harshit.keelgym.logic.BarSetting;

import B4.c_2;

import B4.a_2;

public final class BarSettingLambda implements a_2 {
    public final int kind;
    public final c_2 source;
    public final BarSetting setting;

    public BarSettingLambda(c_2 source, BarSetting setting, int kind) {
        this.kind = kind;
        this.source = source;
        this.setting = setting;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return PlansScreenKt$BarSettingEditor$2.clearView(this.source, this.setting);
            case 1:
                return PlansScreenKt.lowerStopLoss(this.source, this.setting);
            // Every kind above 1 lands here, including values no constructor caller is meant to
            // pass.
            default:
                return PlansScreenKt.raiseStopLoss(this.source, this.setting);
        }
    }
}
