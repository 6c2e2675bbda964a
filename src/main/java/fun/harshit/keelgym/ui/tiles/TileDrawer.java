/*
 * Draws one of three tile graphics into the scope passed to invoke. The constructor sets kind:
 * kind 0 delegates a ring to KitKt.tileRingDraw, kind 1 draws a progress bar inline from the
 * Number in a p1_2, and kind 2 delegates a List to KitKt.miniBarsDraw.
 */
package fun.harshit.keelgym.ui.tiles;

import F3.b0_2;

import G3.A5;
import G3.F5;

import W.p1_2;

import java.util.List;

import n4.E_2;

import r0.f_2;

public final class TileDrawer implements B4.c_2 {
   public final int kind;
   public final long offset;
   public final long size;
   public final Object state;

   /**
    * The kind 0 and kind 1 constructors take the same three types and differ only in where the
    * p1_2 sits. Argument order alone therefore decides whether a ring or a bar is drawn.
    */
   public TileDrawer(long offset, long size, p1_2 state) {
      this.kind = 0;
      this.offset = offset;
      this.size = size;
      this.state = state;
   }

   public TileDrawer(long offset, p1_2 state, long size) {
      this.kind = 1;
      this.offset = offset;
      this.state = state;
      this.size = size;
   }

   public TileDrawer(List state, long offset, long size) {
      this.kind = 2;
      this.state = state;
      this.offset = offset;
      this.size = size;
   }

   @Override
   public final Object invoke(Object arg) {
      int kind = this.kind;
      f_2 drawScope;
      if (kind != 0) {
         if (kind != 1) {
            drawScope = (f_2)arg;
            return KitKt.miniBarsDraw((List)this.state, this.offset, this.size, drawScope);
         } else {
            drawScope = (f_2)arg;
            // Track background, then a rounded fill for the clamped progress fraction.
            f_2.i0(drawScope, this.offset, 0L, 0L, 0.0F, null, 126);
            float width = o0.k_2.d(drawScope.f());
            float value = ((Number)((p1_2)this.state).getValue()).floatValue();
            float fraction;
            // A NaN value is turned into an empty bar before it reaches b0_2.h.
            if (Float.isNaN(value)) {
               fraction = 0.0F;
            } else {
               fraction = b0_2.h(value, 0.0F, 1.0F);
            }

            // For example, a value of 0.4 on a width of 200 fills 80. A fraction of 0 gives 0, and
            // the fill is skipped.
            float filled = fraction * width;
            if (filled > 0.0F) {
               long barSize = F5.a(b0_2.b(filled, o0.k_2.b(drawScope.f())), o0.k_2.b(drawScope.f()));
               // Half of o0.k_2.b of the scope size becomes both corner radii; for example, 24
               // gives 12.
               float radius = o0.k_2.b(drawScope.f()) / 2.0F;
               long corner = A5.a(radius, radius);
               f_2.w(drawScope, this.size, 0L, barSize, corner, null, 242);
            }

            return E_2.a;
         }
      } else {
         drawScope = (f_2)arg;
         return KitKt.tileRingDraw(this.offset, this.size, (p1_2)this.state, drawScope);
      }
   }
}
