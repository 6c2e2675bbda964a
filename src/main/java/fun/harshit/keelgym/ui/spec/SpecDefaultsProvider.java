/*
 * Capture-free supplier whose kind selects which SpecHostsKt factory runs on each invoke; it
 * returns that factory's result.
 */
package fun.harshit.keelgym.ui.spec;

/**
 * Lambda implementations without captured values.
 */
public final class SpecDefaultsProvider implements B4.a_2 {
    public final int kind;

    @Override
    public final Object invoke() {
        // Kinds 0–2 map to their named factories; 3 and any other value fall through to the empty
        // string state.
        switch (this.kind) {
            case 0:
                return SpecHostsKt$DataModelCard$2.migrateAgainAction();
            case 1:
                return SpecHostsKt.emptyFunction0();
            case 2:
                return SpecHostsKt.createEmptySetupState();
            default:
                return SpecHostsKt.createEmptyStringState();
        }
    }

    public SpecDefaultsProvider(int i) {
        this.kind = i;
    }
}
