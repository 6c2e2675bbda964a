package app.ui;

/**
 * Re-invokes an entry composable with the stored arguments. Type 0 calls ComponentsKt2.EntryItem;
 * every other type calls UiComponents.EntryRow.
 */
public final class ComposeEntry implements B4.e_2 {
    public final int $type;
    public final String name;
    public final B4.c_2 $onClick;
    public final i0.q_2 $modifier;
    public final String $contentDescription;
    public final B4.c_2 $onLongClick;
    public final boolean $enabled;
    public final int $flags;

    public ComposeEntry(String code, B4.c_2 query, i0.q_2 limit, String spec, B4.c_2 value, boolean target, int id, int visibility) {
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
        W.o_2 composerArg;
        int $changed;
        switch ($type) {
            case 0:
                composerArg = (W.o_2) materialKit;
                // The low bit of $flags is set before W.e_2.b0, and the result goes in as the
                // changed value. All branches do this the same way.
                $changed = W.e_2.b0($flags | 1);
                ComponentsKt2.EntryItem(name, $onClick, $modifier, $contentDescription, $onLongClick, $enabled, composerArg, $changed);
                return n4.E_2.a;
            case 1:
                composerArg = (W.o_2) materialKit;
                $changed = W.e_2.b0($flags | 1);
                UiComponents.EntryRow(name, $onClick, $modifier, $contentDescription, $onLongClick, $enabled, composerArg, $changed);
                return n4.E_2.a;
            default:
                composerArg = (W.o_2) materialKit;
                $changed = W.e_2.b0($flags | 1);
                UiComponents.EntryRow(name, $onClick, $modifier, $contentDescription, $onLongClick, $enabled, composerArg, $changed);
                return n4.E_2.a;
        }
    }
}
