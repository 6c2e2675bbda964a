/*
 * No-argument callback that hands one stored function to one of twenty-one click, dismiss, select
 * or confirm handlers on the more menu, settings, nutrition and today screens, chosen by variant.
 */
package fun.harshit.keelgym.ui;

public final class MoreSettingsMenuAction implements B4.Function0 {
    // Index of the lambda body that invoke() dispatches to.
    public final int variant;
    public final B4.Function1 menu;

    /**
     * Variant comes first and the menu function second.
     */
    public MoreSettingsMenuAction(int variant, B4.Function1 menu) {
        this.variant = variant;
        this.menu = menu;
    }

    @Override // B4.Function0
    public final Object invoke() {
        // Cases 0 to 11 follow the text order of the holder suffixes, not their numeric order:
        // variant 1 calls the $10 holder and variant 4 the $2 holder, so look a case up rather
        // than deriving it from a suffix.
        switch (this.variant) {
            case 0:
                return MoreSettingsKt$MoreScreen$1$1$1.onClick(this.menu);
            case 1:
                return MoreSettingsKt$MoreScreen$1$1$10.onClick(this.menu);
            case 2:
                return MoreSettingsKt$MoreScreen$1$1$11.onClick(this.menu);
            case 3:
                return MoreSettingsKt$MoreScreen$1$1$12.onClick(this.menu);
            case 4:
                return MoreSettingsKt$MoreScreen$1$1$2.onClick(this.menu);
            case 5:
                return MoreSettingsKt$MoreScreen$1$1$3.onClick(this.menu);
            case 6:
                return MoreSettingsKt$MoreScreen$1$1$4.onClick(this.menu);
            case 7:
                return MoreSettingsKt$MoreScreen$1$1$5.onClick(this.menu);
            case 8:
                return MoreSettingsKt$MoreScreen$1$1$6.onClick(this.menu);
            case 9:
                return MoreSettingsKt$MoreScreen$1$1$7.onClick(this.menu);
            case 10:
                return MoreSettingsKt$MoreScreen$1$1$8.onClick(this.menu);
            case 11:
                return MoreSettingsKt$MoreScreen$1$1$9.onClick(this.menu);
            case 12:
                // Variants 12, 13 and 14 share one settings holder, reaching its dismiss, select
                // and confirm handlers in turn.
                return MoreSettingsKt$SettingsScreen$9$1$5$1.onDismiss(this.menu);
            case 13:
                return MoreSettingsKt$SettingsScreen$9$1$5$1.onSelect(this.menu);
            case 14:
                return MoreSettingsKt$SettingsScreen$9$1$5$1.onConfirm(this.menu);
            case 15:
                return MoreSettingsKt$SettingsScreen$9$1$6$1.onClick(this.menu);
            case 16:
                return MoreSettingsKt$SettingsScreen$9$1$7$1.onClick(this.menu);
            case 17:
                return NutritionKt$TodayTab$2$1$1.onClick(this.menu);
            case 18:
                return TodayHistoryKt$TodayScreen$1$1$10$1.onClick(this.menu);
            case 19:
                return TodayHistoryKt$TodayScreen$1$1$5$1.onClick(this.menu);
            // Every value above 19 or below 0 reaches the today screen's $7$1 holder.
            default:
                return TodayHistoryKt$TodayScreen$1$1$7$1.onClick(this.menu);
        }
    }
}
