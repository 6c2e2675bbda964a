/*
 * Binds a SetActions target and a set record into no-argument actions for a set row. Selectors 0
 * to 4 map to the edit, duplicate, delete, warmup and extend click helpers, 5 to
 * createToggleAction, 6 to logSet, and every other value to skipSet; each helper receives the same
 * actions and record pair.
 */
package fun.harshit.keelgym.ui.spec.logging;

import fun.harshit.keelgym.model.SetRecord;

public final class SetActionCall implements functions.Function0 {
    // Picks which call invoke() makes.
    public final int variant;
    public final SetActions actions;
    public final SetRecord record;

    /**
     * The selector comes last; for example new SetActionCall(actions, record, 2) yields an action
     * that calls onDeleteClick.
     */
    public SetActionCall(SetActions setActions, SetRecord setRecord, int n) {
        this.variant = n;
        this.actions = setActions;
        this.record = setRecord;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0: {
                return LoggingPartsKt$SetRow$1$3$1$11.onEditClick(this.actions, this.record);
            }
            case 1: {
                return LoggingPartsKt$SetRow$1$3$1$11.onDuplicateClick(this.actions, this.record);
            }
            case 2: {
                return LoggingPartsKt$SetRow$1$3$1$11.onDeleteClick(this.actions, this.record);
            }
            case 3: {
                return LoggingPartsKt$SetRow$1$3$1$11.onWarmupClick(this.actions, this.record);
            }
            case 4: {
                return LoggingPartsKt$SetRow$1$3$1$11.onExtendClick(this.actions, this.record);
            }
            case 5: {
                return LoggingPartsKt$SetRow$1$rowBody$1.createToggleAction(this.actions, this.record);
            }
            case 6: {
                return LoggingPartsKt.logSet(this.actions, this.record);
            }
            default: 
        }
        return LoggingPartsKt.skipSet(this.actions, this.record);
    }
}
