package `fun`.harshit.keelgym.ui

import androidx.compose.runtime.MutableFloatState

/** Pointer input block that moves the comparison cut along with a horizontal drag. */
internal fun photosCutDragHandler(
  cutDelegate: MutableFloatState,
): suspend A0.D_2.() -> Unit = {
  z.F_2.d(this, null, { change: A0.y_2, _: Float ->
    cutDelegate.floatValue =
            (o0.e_2.d(change.c) / ((this as A0.V_2).x shr 32).toInt()).coerceIn(0.0f, 1.0f)
  }, 7)
}
