/*
 * Packs the arguments of four different screen actions into one shared set of fields. Each
 * constructor sets kind to a value from 0 to 3 and decides what target and extra hold. invoke()
 * casts target and extra back to the types that constructor stored and forwards them, with scope,
 * context, callback and state, to a single static action. Only the constructors set kind, so the
 * casts in invoke() always match what was stored, and the final fields cannot be reassigned later.
 */
package fun.harshit.keelgym.ui;

import android.content.Context;
import android.view.View;

import fun.harshit.keelgym.health.HealthData;

import app.ui.N1_2;

public final class ScreenContentThunk implements B4.a_2 {
   // Selects which action invoke() runs.
   public final int kind;
   /**
    * Holds the BarLaunch, g0.y_2, HealthData or View passed in for kinds 0, 1, 2 and 3
    * respectively.
    */
   public final Object target;
   public final Context context;
   public final B4.a_2 callback;
   public final N1_2 scope;
   public final W.j0_2 state;
   /**
    * Holds a BarOutcome for kind 0 and a second W.j0_2 for kinds 1 to 3.
    */
   public final Object extra;

   public ScreenContentThunk(BarLaunch launch, N1_2 scope, B4.a_2 callback, Context context, BarOutcome outcome, W.j0_2 state) {
      this.kind = 0;
      this.target = launch;
      this.scope = scope;
      this.callback = callback;
      this.context = context;
      this.extra = outcome;
      this.state = state;
   }

   public ScreenContentThunk(g0.y_2 values, N1_2 scope, Context context, B4.a_2 callback, W.j0_2 state, W.j0_2 otherState) {
      this.kind = 1;
      this.target = values;
      this.scope = scope;
      this.context = context;
      this.callback = callback;
      this.state = state;
      this.extra = otherState;
   }

   public ScreenContentThunk(HealthData data, Context context, B4.a_2 callback, N1_2 scope, W.j0_2 state, W.j0_2 otherState) {
      this.kind = 2;
      this.target = data;
      this.context = context;
      this.callback = callback;
      this.scope = scope;
      this.state = state;
      this.extra = otherState;
   }

   public ScreenContentThunk(N1_2 scope, B4.a_2 callback, View view, Context context, W.j0_2 state, W.j0_2 otherState) {
      this.kind = 3;
      this.scope = scope;
      this.callback = callback;
      this.target = view;
      this.context = context;
      this.state = state;
      this.extra = otherState;
   }

   @Override
   public final Object invoke() {
      switch (this.kind) {
         case 0: {
            B4.a_2 callback = this.callback;
            Context context = this.context;
            return BarPathKt$BarResult$3$1$14.attachAndNotify((BarLaunch)this.target, this.scope, callback, context, (BarOutcome)this.extra, this.state);
         }
         case 1: {
            Context context = this.context;
            B4.a_2 callback = this.callback;
            return HealthLabsKt$PanelEditor$1.saveEditedPanel((g0.y_2)this.target, this.scope, context, callback, this.state, (W.j0_2)this.extra);
         }
         case 2: {
            B4.a_2 callback = this.callback;
            N1_2 scope = this.scope;
            return HealthLabsKt.confirmErase((HealthData)this.target, this.context, callback, scope, this.state, (W.j0_2)this.extra);
         }
         // Reached only for kind 3, which the View constructor sets.
         default: {
            View view = (View)this.target;
            Context context = this.context;
            return WorkoutScreenKt.finishWorkoutAction(this.scope, this.callback, view, context, this.state, (W.j0_2)this.extra);
         }
      }
   }
}
