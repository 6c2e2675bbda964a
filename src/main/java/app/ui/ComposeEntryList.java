package app.ui;

import java.util.List;

/**
 * Both types call UiComponents.choiceList identically. $spacing, with its low bit set, goes
 * through updateChangedFlags as the changed value; $itemHeight (the defaults) is passed last.
 */
public final class ComposeEntryList implements kotlin.jvm.functions.Function2 {
    public final int $type;
    public final List $items;
    public final String $title;
    public final kotlin.jvm.functions.Function1 $onSelect;
    public final androidx.compose.ui.Modifier $modifier;
    public final int $spacing;
    public final int $itemHeight;

    public ComposeEntryList(List vararg, String target, kotlin.jvm.functions.Function1 value, androidx.compose.ui.Modifier modifier, int i, int implementsArr, int i2) {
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
        androidx.compose.runtime.Composer composerArg;
        int changed;
        switch ($type) {
            case 0:
                composerArg = (androidx.compose.runtime.Composer) materialKit;
                changed = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags($spacing | 1);
                UiComponents.choiceList($items, $title, $onSelect, $modifier, composerArg, changed, $itemHeight);
                return kotlin.Unit.INSTANCE;
            default:
                composerArg = (androidx.compose.runtime.Composer) materialKit;
                changed = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags($spacing | 1);
                UiComponents.choiceList($items, $title, $onSelect, $modifier, composerArg, changed, $itemHeight);
                return kotlin.Unit.INSTANCE;
        }
    }
}
