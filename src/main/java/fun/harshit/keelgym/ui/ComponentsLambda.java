/*
 * Holds the arguments for three different UI calls and replays them when invoke(composer, changed)
 * runs, with kind choosing the call. Each of the three constructors hard-codes its own kind (2, 0
 * and 1), so the overload a caller picks decides the target. Kinds 0 and 1 forward the same seven
 * stored values, plus composer and changed, to ComponentsKt.navItemContent and
 * LoggerKitKt.updateRepeatButton and return their results. Kind 2 calls h4.r1_2.d with flags
 * derived from widthArg instead of the incoming changed value, then returns E_2.a.
 */
package fun.harshit.keelgym.ui;

import W.o_2;

import B4.a_2;

import e0.b_2;

import app.ui.R1_2;

import i0.q_2;

import n4.E_2;

import n4.f_2;

import v0.g_2;

import fun.harshit.keelgym.ui.spec.logging.LoggerKitKt;

public final class ComponentsLambda implements B4.e_2 {
    public final int kind;
    /**
     * Typed as Object because it holds a String for kinds 0 and 1 and an R1_2 for kind 2; rightRef
     * is shared the same way with g_2.
     */
    public final Object leftRef;
    public final Object rightRef;
    public final boolean enabled;
    /**
     * Declared as f_2 and cast back to a_2 for kinds 0 and 1 or to b_2 for kind 2, matching what
     * the constructor that set kind stored.
     */
    public final f_2 options;
    public final q_2 state;
    public final int widthArg;
    public final int heightArg;

    /**
     * Kind 2 constructor; the other two overloads take the same types in a different order, so
     * reordering arguments silently switches the target call.
     */
    public ComponentsLambda(q_2 state, R1_2 leftRef, R1_2 rightRef, boolean enabled, b_2 options, int widthArg, int heightArg) {
        this.kind = 2;
        this.state = state;
        this.leftRef = leftRef;
        this.rightRef = rightRef;
        this.enabled = enabled;
        this.options = options;
        this.widthArg = widthArg;
        this.heightArg = heightArg;
    }

    public ComponentsLambda(String leftRef, g_2 rightRef, boolean enabled, a_2 options, q_2 state, int widthArg, int heightArg) {
        this.kind = 0;
        this.leftRef = leftRef;
        this.rightRef = rightRef;
        this.enabled = enabled;
        this.options = options;
        this.state = state;
        this.widthArg = widthArg;
        this.heightArg = heightArg;
    }

    /**
     * Kind 1 constructor; invoke passes these fields on in the same sequence as kind 0, so only
     * the target function differs between the two.
     */
    public ComponentsLambda(g_2 rightRef, String leftRef, a_2 options, q_2 state, boolean enabled, int widthArg, int heightArg) {
        this.kind = 1;
        this.rightRef = rightRef;
        this.leftRef = leftRef;
        this.options = options;
        this.state = state;
        this.enabled = enabled;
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
                return ComponentsKt.navItemContent(
                    (String) this.leftRef,
                    (g_2) this.rightRef,
                    this.enabled,
                    (a_2) this.options,
                    this.state,
                    widthArg,
                    heightArg,
                    composerValue,
                    changedValue);
            }
            case 1: {
                o_2 composerValue = (o_2) composer;
                int changedValue = (Integer) changed;
                int widthArg = this.widthArg;
                int heightArg = this.heightArg;
                g_2 rightRef = (g_2) this.rightRef;
                String leftRef = (String) this.leftRef;
                a_2 options = (a_2) this.options;
                q_2 state = this.state;
                return LoggerKitKt.updateRepeatButton(leftRef, rightRef, this.enabled, options, state, widthArg, heightArg, composerValue, changedValue);
            }
            default: {
                o_2 composerValue = (o_2) composer;
                // The incoming changed value is ignored here; widthArg with its lowest bit forced
                // on goes through W.e_2.b0 instead, e.g. widthArg 6 becomes 7 before that call.
                int changedFlags = W.e_2.b0(this.widthArg | 1);
                b_2 options = (b_2) this.options;
                int heightArg = this.heightArg;
                h4.r1_2.d(
                    this.state,
                    (R1_2) this.leftRef,
                    (R1_2) this.rightRef,
                    this.enabled,
                    options,
                    composerValue,
                    changedFlags,
                    heightArg);
                // The result of h4.r1_2.d is discarded and E_2.a is returned, so this branch
                // yields a value like the others.
                return E_2.a;
            }
        }
    }
}
