/*
 * Offers two compare modes, "side" labelled Side by side and "slide" labelled Slider, through
 * h4.h1_2.F. It passes modeDelegate's current value as the selection and a setter that writes the
 * chosen key back. PhotosCompareContent treats every value other than "side" as the slider view.
 */
package `fun`.harshit.keelgym.ui

import W.o_2
import androidx.compose.runtime.MutableState

internal class PhotosCompareModeContent(
  private val modeDelegate: MutableState<String>,
) : Function3<
  androidx.compose.foundation.lazy.a_2, o_2, Int, Unit,
  > {
  override fun invoke(
    p1: androidx.compose.foundation.lazy.a_2,
    composer: o_2,
    flags: Int,
  ) {
    if ((flags and 0x11) == 16) {
      val t = composer as W.t_2
      if (t.C()) {
        t.Q()
        return
      }
    }
    val modes = listOf("side" to "Side by side", "slide" to "Slider")
    val mode = modeDelegate.value
    val t = composer as W.t_2
    t.X(1032238457)
    // t.g(modeDelegate) joins the W.n_2.b identity check, so a new setter is made when a different
    // state object is passed in.
    val changed = t.g(modeDelegate)
    var onModeChange = t.L()
    if (changed || onModeChange === W.n_2.b) {
      onModeChange = { value: String -> modeDelegate.value = value }
      t.h0(onModeChange)
    }
    @Suppress("UNCHECKED_CAST")
    val setCompareMode = onModeChange as (String) -> Unit
    t.q(false)
    h4.h1_2.F(modes, mode, setCompareMode, null, t, 6, 8)
  }
}
