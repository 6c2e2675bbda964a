/*
 * Delays one of two composable calls until invoke supplies the composer and change flags. Kind 0,
 * from the first constructor, forwards to KitKt.tileRowContent and returns its result. Kind 1,
 * from the List constructor, shows an item list through UiComponents and returns E_2.a.
 */
package fun.harshit.keelgym.ui.tiles;

import B4.f_2;

import app.ui.UiComponents;

import java.util.List;

import n4.E_2;

public final class TileComposeCall implements B4.e_2 {
   public final int kind;
   public final int index;
   public final i0.q_2 state;
   public final Object content;
   public final int first;
   public final int second;

   public TileComposeCall(int index, i0.q_2 state, f_2 content, int first, int second) {
      this.kind = 0;
      this.index = index;
      this.state = state;
      this.content = content;
      this.first = first;
      this.second = second;
   }

   public TileComposeCall(List content, i0.q_2 state, int index, int first, int second) {
      this.kind = 1;
      this.content = content;
      this.state = state;
      this.index = index;
      this.first = first;
      this.second = second;
   }

   @Override
   public final Object invoke(Object arg, Object changed) {
      int kind = this.kind;
      E_2 unit = E_2.a;
      W.o_2 composer = (W.o_2)arg;
      Integer changedFlags = (Integer)changed;
      int first;
      int second;
      switch(kind) {
      case 0:
         // Unboxed only in this branch; the kind 1 branch does not read the call-time Integer.
         int changedValue = changedFlags;
         first = this.first;
         second = this.second;
         return KitKt.tileRowContent(this.index, this.state, (f_2)this.content, first, second, composer, changedValue);
      default:
         // Bit 0 of the stored first value is set before it passes through W.e_2.b0; for example,
         // 4 becomes 5.
         first = W.e_2.b0(this.first | 1);
         int index = this.index;
         second = this.second;
         // The stored second value, not the call-time flags, goes in the last argument position
         // here.
         UiComponents.showItemList((List)this.content, this.state, index, first, composer, second);
         return unit;
      }
   }
}
