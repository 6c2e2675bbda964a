/*
 * Lists one option per (key, label) entry of poses. An option is marked selected when its key
 * equals poseDelegate's value, and clicking it writes that key into poseDelegate. With distinct
 * keys, at most one option is selected at a time.
 */
package `fun`.harshit.keelgym.ui

import W.o_2
import androidx.compose.runtime.MutableState

internal class PhotosAddPhotoDialogPoseContent(
  private val poseDelegate: MutableState<String>,
) : Function3<C.z0_2, o_2, Int, Unit> {
  override fun invoke(
    p1: C.z0_2,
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
    for ((key, label) in poses) {
      // Comparison is by string equality, so an empty or unknown pose value selects no option.
      val selected = poseDelegate.value == key
      val t = composer as W.t_2
      t.X(-1256340092)
      val changed = t.g(key)
      var onClick = t.L()
      // The click handler is rebuilt whenever the pose key changes.
      if (changed || onClick === W.n_2.b) {
        onClick = { poseDelegate.value = key }
        t.h0(onClick)
      }
      @Suppress("UNCHECKED_CAST")
      val selectPose = onClick as () -> Unit
      t.q(false)
      h4.h1_2.g(label, selected, selectPose, null, null, null, false, null, t, 0, 248)
    }
  }
}
