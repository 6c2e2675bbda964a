package app.ui;

import java.util.List;

/**
 * Both types call UiComponents.SelectionList identically. $spacing, with its low bit set, goes
 * through W.e_2.b0 as the changed value; $itemHeight is passed last.
 */
public final class ComposeEntryList implements B4.e_2 {
    public final int $type;
    public final List $items;
    public final String $title;
    public final B4.c_2 $onSelect;
    public final i0.q_2 $modifier;
    public final int $spacing;
    public final int $itemHeight;

    public ComposeEntryList(List vararg, String target, B4.c_2 value, i0.q_2 modifier, int i, int implementsArr, int i2) {
        $type = i2;
        this.$items = vararg;
        this.$title = target;
        this.$onSelect = value;
        this.$modifier = modifier;
        this.$spacing = i;
        this.$itemHeight = implementsArr;
    }

    @Override
    public final Object invoke(Object materialKit, Object composer) {
        W.o_2 composerArg;
        int changed;
        switch ($type) {
            case 0:
                composerArg = (W.o_2) materialKit;
                changed = W.e_2.b0($spacing | 1);
                UiComponents.SelectionList($items, $title, $onSelect, $modifier, composerArg, changed, $itemHeight);
                return n4.E_2.a;
            default:
                composerArg = (W.o_2) materialKit;
                changed = W.e_2.b0($spacing | 1);
                UiComponents.SelectionList($items, $title, $onSelect, $modifier, composerArg, changed, $itemHeight);
                return n4.E_2.a;
        }
    }
}
