/*
 * Holds an AskDelete, an action, a callback and two int arguments, and on invoke(composer,
 * changed) replays them to a DeleteUiKt function chosen by kind. Kind 0 calls askDeleteContent;
 * every other kind calls askDeleteDialogContent. Both calls receive the same arguments in the same
 * order, with composer cast to o_2 and changed unboxed as an Integer.
 */
package fun.harshit.keelgym.ui;

import W.o_2;

import B4.e_2;

import B4.a_2;

import B4.c_2;

public final class DeleteLambda implements e_2 {
    public final int kind;
    public final AskDelete delete;
    public final a_2 action;
    public final c_2 callback;
    public final int widthArg;
    public final int heightArg;

    /**
     * Unlike the multi-type holders, every field here is typed, so kind only changes the target
     * function and never how fields are cast.
     */
    public DeleteLambda(AskDelete delete, a_2 action, c_2 callback, int widthArg, int heightArg, int kind) {
        this.kind = kind;
        this.delete = delete;
        this.action = action;
        this.callback = callback;
        this.widthArg = widthArg;
        this.heightArg = heightArg;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        switch (this.kind) {
            case 0: {
                o_2 composerValue = (o_2) composer;
                int changedValue = (Integer) changed;
                int widthArg = this.widthArg;
                int heightArg = this.heightArg;
                return DeleteUiKt.askDeleteContent(this.delete, this.action, this.callback, widthArg, heightArg, composerValue, changedValue);
            }
            // Any kind other than 0 takes this branch.
            default: {
                o_2 composerValue = (o_2) composer;
                int changedValue = (Integer) changed;
                int widthArg = this.widthArg;
                int heightArg = this.heightArg;
                return DeleteUiKt.askDeleteDialogContent(this.delete, this.action, this.callback, widthArg, heightArg, composerValue, changedValue);
            }
        }
    }
}
