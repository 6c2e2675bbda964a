package fun.harshit.keelgym.ui.spec.export;

/**
 * Two-parameter callbacks taking the composer and the changed flags; the selector
 * routes to the matching screen function.
 */
public final class ExportTwoArgFunction implements B4.e_2 {
    public final int selector;
    public final B4.a_2 action;
    public final int index;

    public ExportTwoArgFunction(B4.a_2 action, int index, int selector) {
        this.selector = selector;
        this.action = action;
        this.index = index;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        W.o_2 c = (W.o_2) composer;
        // Unboxing the flags throws NullPointerException on null. Selector 0 targets the export
        // screen and any other value the sync status screen.
        int flags = (Integer) changed;
        switch (selector) {
            case 0:
                return ExportScreenKt.recomposeExportDataScreen(action, index, c, flags);
            default:
                return SyncStatusScreenKt.updateSyncStatusScreen(action, index, c, flags);
        }
    }
}
