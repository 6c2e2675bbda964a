/*
 * Runs UiComponents.choiceList as a two-argument function; the first argument is cast to the
 * composer and the second is never read. Type only picks between two branches that make the same
 * call, so every type gives the same result.
 */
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

    /**
     * Type comes last here although it is the first field; the other values reach choiceList in
     * the order items, title, onSelect, modifier, composer, changed, itemHeight.
     */
    public ComposeEntryList(List items, String title, kotlin.jvm.functions.Function1 onSelect, androidx.compose.ui.Modifier modifier, int spacing, int itemHeight, int type) {
        $type = type;
        this.$items = items;
        this.$title = title;
        this.$onSelect = onSelect;
        this.$modifier = modifier;
        this.$spacing = spacing;
        this.$itemHeight = itemHeight;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        androidx.compose.runtime.Composer composer;
        int changed;
        switch ($type) {
            case 0:
                composer = (androidx.compose.runtime.Composer) composerArg;
                // Example: spacing 6 becomes 7 before updateChangedFlags, and spacing 7 is left as
                // it is by the OR.
                changed = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags($spacing | 1);
                UiComponents.choiceList($items, $title, $onSelect, $modifier, composer, changed, $itemHeight);
                return kotlin.Unit.INSTANCE;
            default:
                composer = (androidx.compose.runtime.Composer) composerArg;
                changed = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags($spacing | 1);
                UiComponents.choiceList($items, $title, $onSelect, $modifier, composer, changed, $itemHeight);
                return kotlin.Unit.INSTANCE;
        }
    }
}
