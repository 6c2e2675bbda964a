/*
 * One-argument key extractor whose kind, fixed at construction, picks one of three NativeHistoryKt
 * key functions: map entries for kind 0, SetRecord order index for kind 1, set index for any other
 * kind.
 */
package fun.harshit.keelgym.ui.spec;

import fun.harshit.keelgym.model.SetRecord;

import java.util.Map;

/**
 * Lambda implementation for key mapping.
 */
public final class NativeHistoryMapper implements B4.c_2 {
    public final int kind;

    @Override
    public final Object invoke(Object p0) {
        // The argument type must match the kind, or the cast throws ClassCastException.
        switch (this.kind) {
            case 0:
                return NativeHistoryKt.entryKey((Map.Entry) p0);
            case 1:
                return NativeHistoryKt.orderIndexKey((SetRecord) p0);
            default:
                return NativeHistoryKt.setIndexKey((SetRecord) p0);
        }
    }

    public NativeHistoryMapper(int i) {
        this.kind = i;
    }
}
