/*
 * Wraps a call to an entry composable as a two-argument function that casts its first argument to
 * the composer and ignores the second. Type 0 calls ComponentsKt2.EntryItem, and type 1 or any
 * other value calls UiComponents.EntryRow, each with the same stored arguments.
 */
package app.ui;

public final class ComposeEntry implements kotlin.jvm.functions.Function2 {
    public final int $type;
    public final String name;
    public final kotlin.jvm.functions.Function1 $onClick;
    public final androidx.compose.ui.Modifier $modifier;
    public final String $contentDescription;
    public final kotlin.jvm.functions.Function1 $onLongClick;
    public final boolean $enabled;
    public final int $flags;

    /**
     * Parameters map by position, not by name: code becomes name, query onClick, limit modifier,
     * spec contentDescription, value onLongClick, target enabled and id flags, while the last one,
     * visibility, selects the call.
     */
    public ComposeEntry(String code, kotlin.jvm.functions.Function1 query, androidx.compose.ui.Modifier limit, String spec, kotlin.jvm.functions.Function1 value, boolean target, int id, int visibility) {
        $type = visibility;
        this.name = code;
        this.$onClick = query;
        this.$modifier = limit;
        this.$contentDescription = spec;
        this.$onLongClick = value;
        this.$enabled = target;
        this.$flags = id;
    }

    @Override
    public final Object invoke(Object materialKit, Object composer) {
        androidx.compose.runtime.Composer composerArg;
        int $changed;
        switch ($type) {
            case 0:
                composerArg = (androidx.compose.runtime.Composer) materialKit;
                // The low bit is set before updateChangedFlags, so flags 4 becomes 5 and flags 5
                // stays 5; the result is passed on as the changed value.
                $changed = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags($flags | 1);
                ComponentsKt2.EntryItem(name, $onClick, $modifier, $contentDescription, $onLongClick, $enabled, composerArg, $changed);
                return kotlin.Unit.INSTANCE;
            case 1:
                composerArg = (androidx.compose.runtime.Composer) materialKit;
                $changed = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags($flags | 1);
                UiComponents.EntryRow(name, $onClick, $modifier, $contentDescription, $onLongClick, $enabled, composerArg, $changed);
                return kotlin.Unit.INSTANCE;
            default:
                composerArg = (androidx.compose.runtime.Composer) materialKit;
                $changed = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags($flags | 1);
                UiComponents.EntryRow(name, $onClick, $modifier, $contentDescription, $onLongClick, $enabled, composerArg, $changed);
                return kotlin.Unit.INSTANCE;
        }
    }
}
