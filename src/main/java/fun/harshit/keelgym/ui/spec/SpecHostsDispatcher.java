/*
 * No-argument callback that carries a single j0_2 and a kind code, and on invoke hands the j0_2 to
 * one of twelve state functions in SpecHostsKt, its DataModelCard helper and NativeHistoryKt. Most
 * codes come in update/reset pairs for one area: 1–2 history dialog, 3–4 host, 5–6 host option,
 * 7–8 setup group, 10 and the default data sync.
 */
package fun.harshit.keelgym.ui.spec;

import W.j0_2;

/**
 * Lambda implementation for visibility and action dispatch.
 */
public final class SpecHostsDispatcher implements B4.a_2 {
    public final int kind;
    public final j0_2 action;

    @Override
    public final Object invoke() {
        // Codes are positional and must match what the constructor was given. Code 11, or any
        // value outside 0–10, resets the data sync state.
        switch (this.kind) {
            case 0:
                return SpecHostsKt$DataModelCard$2.updateDataModelCardState(this.action);
            case 1:
                return NativeHistoryKt.updateHistoryDialogState(this.action);
            case 2:
                return NativeHistoryKt.resetHistoryDialogState(this.action);
            case 3:
                return SpecHostsKt.updateHostState(this.action);
            case 4:
                return SpecHostsKt.resetHostState(this.action);
            case 5:
                return SpecHostsKt.updateHostOptionState(this.action);
            case 6:
                return SpecHostsKt.resetHostOptionState(this.action);
            case 7:
                return SpecHostsKt.updateSetupGroupState(this.action);
            case 8:
                return SpecHostsKt.resetSetupGroupState(this.action);
            case 9:
                // Code 9 is the only toggle; every other code is an update or a reset.
                return SpecHostsKt.toggleSetupGroupState(this.action);
            case 10:
                return SpecHostsKt.updateDataSyncState(this.action);
            default:
                return SpecHostsKt.resetDataSyncState(this.action);
        }
    }

    /**
     * Kind comes first here, before the j0_2.
     */
    public SpecHostsDispatcher(int i, j0_2 mutableState) {
        this.kind = i;
        this.action = mutableState;
    }
}
