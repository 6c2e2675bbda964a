/*
 * Runs one of three click behaviours chosen by kind, and each kind reads its four Object fields as
 * different types. Kind 0 and kind 1 cast the fields and hand them to the next-workout or
 * start-workout handler, then return that handler's result. Every other kind may fire haptic
 * feedback on a View, passes the stored context to a callback, sets a visible-state holder to
 * false, and returns E_2.a.
 */
package fun.harshit.keelgym.ui.tiles;

import G3.x5;

import W.j0_2;

import android.content.Context;
import android.view.View;

import app.ui.ActionListener;
import app.ui.ThemeParser;

import n4.E_2;
import n4.l_2;

public final class HapticClickAction implements B4.a_2 {
   public final int kind;
   public final Object view;
   public final Object onClick;
   public final Object context;
   public final Object visibleState;

   public HapticClickAction(Object view, Object onClick, Object context, Object visibleState, int kind) {
      this.kind = kind;
      this.view = view;
      this.onClick = onClick;
      this.context = context;
      this.visibleState = visibleState;
   }

   @Override
   public Object invoke() {
      Object result;
      done: {
         int kind = this.kind;
         E_2 unit = E_2.a;
         if (kind != 0) {
            if (kind != 1) {
               Object enabled;
               try {
                  enabled = ThemeParser.currentTheme().settings.hapticsEnabled;
               } catch (Throwable error) {
                  // Any Throwable from reading the setting is caught here, and x5.a's result
                  // replaces it; that result is then tested against l_2 below.
                  enabled = x5.a(error);
               }

               // Haptics stay on when the setting can't be read.
               Boolean fallback = Boolean.TRUE;
               Object haptics = enabled;
               if (enabled instanceof l_2) {
                  haptics = fallback;
               }

               if ((Boolean)haptics) {
                  ((View)this.view).performHapticFeedback(4);
               }

               ((B4.c_2)this.onClick).invoke(this.context);
               ((j0_2)this.visibleState).setValue(false);
            } else {
               result = HomeScreenKt.onStartWorkoutClick((ActionListener)this.view, (HomeNav)this.onClick, (Context)this.context, (d.h_2)this.visibleState);
               break done;
            }
         } else {
            result = HomeScreenKt.onNextWorkoutClick((NextInfo)this.view, (HomeNav)this.onClick, (Context)this.context, (d.h_2)this.visibleState);
            break done;
         }

         // Only the haptic branch reaches this line; kinds 0 and 1 leave the block early with
         // their handler's result.
         result = unit;
      }

      return result;
   }
}
