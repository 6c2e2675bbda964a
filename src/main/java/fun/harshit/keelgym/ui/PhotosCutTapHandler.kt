package `fun`.harshit.keelgym.ui

import androidx.compose.runtime.MutableFloatState

/** Pointer input block that moves the comparison cut to the tapped x position, as a fraction of the width. */
internal fun photosCutTapHandler(
  cutDelegate: MutableFloatState,
): suspend A0.D_2.() -> Unit = {
  z.e1_2.d(this, null, { offset: o0.e_2 ->
    cutDelegate.floatValue =
            (o0.e_2.d(offset.a) / ((this as A0.V_2).x shr 32).toInt()).coerceIn(0.0f, 1.0f)
  }, 7)
}
