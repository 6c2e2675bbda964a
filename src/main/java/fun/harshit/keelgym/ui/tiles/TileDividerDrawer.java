/*
 * Draws into the scope passed to invoke. Kind 0 hands a list of bars and the stored long to
 * KitKt.sparkDraw. Every other kind draws one horizontal hairline per entry of a BarSet, passing
 * the stored long to each line draw.
 */
package fun.harshit.keelgym.ui.tiles;

import G3.C5;

import core.BarSet;

import java.util.List;

import n4.E_2;

import r0.f_2;

public final class TileDividerDrawer implements B4.c_2 {
   public final int kind;
   public final Object bars;
   public final long spacing;

   public TileDividerDrawer(Object bars, int kind, long spacing) {
      this.kind = kind;
      this.bars = bars;
      this.spacing = spacing;
   }

   @Override
   public final Object invoke(Object arg) {
      long spacing;
      switch(this.kind) {
      case 0:
         f_2 sparkScope = (f_2)arg;
         return KitKt.sparkDraw((List)this.bars, this.spacing, sparkScope);
      default:
         f_2 drawScope = (f_2)arg;
         spacing = this.spacing;
         BarSet bars = (BarSet)this.bars;
         bars.drawTrigger.h();
         // Whatever e0 returns for 0.5, the stroke is never narrower than 1.0.
         float strokeWidth = Math.max(1.0F, drawScope.e0((float)0.5));
         boolean rtl;
         if (drawScope.getLayoutDirection() == b1.r_2.Rtl) {
            rtl = true;
         } else {
            rtl = false;
         }

         // One hairline per row, inset from the start edge and mirrored for RTL.
         int index = 0;

         // lineInsets is read at the same index as lineOffsets, so it must have at least as many
         // entries.
         for(int count = bars.lineOffsets.length; index < count; ++index) {
            float y = bars.lineOffsets[index];
            float inset = bars.lineInsets[index];
            float startX;
            if (rtl) {
               startX = 0.0F;
            } else {
               startX = inset;
            }

            // For example, with an end value of 300 and an inset of 16, left-to-right draws from
            // 16 to 300 and right-to-left from 0 to 284.
            float endX = o0.k_2.d(drawScope.f());
            if (rtl) {
               endX -= inset;
            }

            // Moves the line up by half the stroke width; a 1.0 stroke at offset 40 is drawn at y
            // 39.5.
            float lineY = y - strokeWidth / 2.0F;
            long start = C5.a(startX, lineY);
            long end = C5.a(endX, lineY);
            f_2.F(drawScope, spacing, start, end, strokeWidth, null, 496);
         }

         return E_2.a;
      }
   }
}
