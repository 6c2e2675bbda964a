/*
 * Captures the arguments for one of two small tile composables and supplies them, with the
 * composer and change value given at call time, when invoke runs. The constructor used fixes kind,
 * and kind decides which composable runs and what type icon holds.
 */
package fun.harshit.keelgym.ui.tiles;

public final class TileComposable implements B4.e_2 {
   public final int kind;
   public final String label;
   public final B4.a_2 onClick;
   /**
    * Holds a String for kind 0 and a v0.g_2 for kind 1, so it is typed Object and cast back in
    * invoke.
    */
   public final Object icon;
   public final i0.q_2 textStyle;
   public final long modifier;
   public final int padding;
   public final int flags;

   /**
    * Its parameter order, with label first and the String icon third, is what selects kind 0.
    */
   public TileComposable(String label, B4.a_2 onClick, String icon, i0.q_2 textStyle, long modifier, int padding, int flags) {
      this.kind = 0;
      this.label = label;
      this.onClick = onClick;
      this.icon = icon;
      this.textStyle = textStyle;
      this.modifier = modifier;
      this.padding = padding;
      this.flags = flags;
   }

   public TileComposable(v0.g_2 icon, String label, B4.a_2 onClick, i0.q_2 textStyle, long modifier, int padding, int flags) {
      this.kind = 1;
      this.icon = icon;
      this.label = label;
      this.onClick = onClick;
      this.textStyle = textStyle;
      this.modifier = modifier;
      this.padding = padding;
      this.flags = flags;
   }

   @Override
   public final Object invoke(Object arg, Object changed) {
      W.o_2 composer;
      int changedValue;
      int padding;
      int flags;
      switch(this.kind) {
      case 0:
         composer = (W.o_2)arg;
         changedValue = ((Integer)changed).intValue();
         padding = this.padding;
         flags = this.flags;
         return HomeBoardKt.miniChipEntry(this.label, this.onClick, (String)this.icon, this.textStyle, this.modifier, padding, flags, composer, changedValue);
      // Only kind 1 reaches this branch, since the constructors set no other kind; it casts icon
      // to v0.g_2.
      default:
         composer = (W.o_2)arg;
         changedValue = ((Integer)changed).intValue();
         padding = this.padding;
         flags = this.flags;
         return KitKt.roundActionContent((v0.g_2)this.icon, this.label, this.onClick, this.textStyle, this.modifier, padding, flags, composer, changedValue);
      }
   }
}
