/*
 * Packs the arguments of one of two composable calls into a callback that takes a composer and an
 * Integer of changed flags. The constructor used fixes kind. The shared fields content and style
 * hold different types per kind: a String label and a List for QualityCard, or a selection
 * callback and item content for SelectionGroup. invoke casts them back, so the fields only make
 * sense together with the kind their constructor set.
 */
package fun.harshit.keelgym.ui;

import runtime.Composer2;
import runtime.Composables;

import modifier.Modifier;
import lambdas.ComposableLambdaImpl;

import components.Components;

import functions.Function1;
import functions.Function2;
import base.Unit;

import java.util.List;

public final class FormPanelLambda implements Function2 {
    public final int count;
    public final Modifier modifier;
    public final Object style;
    public final int flags;
    public final int index;
    public final int kind;
    public final Object content;

    /**
     * Selects kind 1. content holds the Function1 and style holds the ComposableLambdaImpl.
     */
    public FormPanelLambda(int index, int count, Function1 onSelect, Modifier modifier, ComposableLambdaImpl itemContent, int flags) {
        this.kind = 1;
        this.index = index;
        this.count = count;
        this.content = onSelect;
        this.modifier = modifier;
        this.style = itemContent;
        this.flags = flags;
    }

    /**
     * Selects kind 0. content holds the label String and style holds the List of items.
     */
    public FormPanelLambda(int index, String label, List items, Modifier modifier, int count, int flags) {
        this.kind = 0;
        this.index = index;
        this.content = label;
        this.style = items;
        this.modifier = modifier;
        this.count = count;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object rawComposer, Object rawChanged) {
        switch (this.kind) {
            case 0:
                // QualityCard gets the caller's changed value unboxed and passed through
                // unchanged.
                return BarFormKt.QualityCard(this.index, (String) this.content, (List) this.style, this.modifier, this.count, this.flags, (Composer2) rawComposer, ((Integer) rawChanged).intValue());
            default:
                ((Integer) rawChanged).intValue();
                // For SelectionGroup the incoming changed value is only unboxed and then ignored.
                // The stored flags ORed with 1 go through updateChangedFlags instead; for example,
                // flags 6 become 7 before the update.
                int updateChangedFlags = Composables.updateChangedFlags(this.flags | 1);
                ComposableLambdaImpl composableLambdaImpl = (ComposableLambdaImpl) this.style;
                Components.SelectionGroup(this.index, this.count, (Function1) this.content, this.modifier, composableLambdaImpl, (Composer2) rawComposer, updateChangedFlags);
                return Unit.INSTANCE;
        }
    }
}
