/*
 * Builds the body of an add-photo dialog from three inputs bound to caller-owned MutableState
 * strings. The first is a pose picker from PhotosAddPhotoDialogPoseContent. The second is a
 * full-width body-weight NumField whose label includes Settings.unit. The third is a full-width
 * "Note (optional)" field. Each input reads its state's current value and writes edits straight
 * back, so the caller always holds the latest text.
 */
package `fun`.harshit.keelgym.ui

import W.o_2
import `fun`.harshit.keelgym.Settings
import androidx.compose.runtime.MutableState

internal class PhotosAddPhotoDialogFields(
  private val poseDelegate: MutableState<String>,
  private val weightDelegate: MutableState<String>,
  private val noteDelegate: MutableState<String>,
) : Function3<C.E_2, o_2, Int, Unit> {
  override fun invoke(
    p1: C.E_2,
    composer: o_2,
    flags: Int,
  ) {
    // 0x11 is 17, so the test holds only when the 16 bit is set and the 1 bit is clear; then, if
    // t.C() is true, t.Q() runs and the whole body is skipped.
    if ((flags and 0x11) == 16) {
      val t = composer as W.t_2
      if (t.C()) {
        t.Q()
        return
      }
    }
    h4.h1_2.i(null, e0.c_2.d(-1979666395, PhotosAddPhotoDialogPoseContent(poseDelegate), composer), composer, 48, 1)
    val weight = weightDelegate.value
    val t = composer as W.t_2
    t.X(-1820280124)
    var onWeightChange = t.L()
    val empty = W.n_2.b
    // The setter is built only when t.L() returns W.n_2.b itself; with no change check, a later
    // run keeps the held lambda, which stays valid because it captures only weightDelegate.
    if (onWeightChange === empty) {
      onWeightChange = { value: String -> weightDelegate.value = value }
      t.h0(onWeightChange)
    }
    @Suppress("UNCHECKED_CAST")
    val setWeight = onWeightChange as (String) -> Unit
    t.q(false)
    val modifier = i0.q_2.Companion
    NumField(weight, setWeight, androidx.compose.foundation.layout.c_2.e(modifier, 1.0f), null,
            "Body weight (${Settings.unit}, optional)", false, false, null, t, 432, 232)
    val note = noteDelegate.value
    t.X(-1820276569)
    var onNoteChange = t.L()
    if (onNoteChange === empty) {
      onNoteChange = { value: String -> noteDelegate.value = value }
      t.h0(onNoteChange)
    }
    @Suppress("UNCHECKED_CAST")
    val setNote = onNoteChange as (String) -> Unit
    t.q(false)
    h4.h1_2.p(note, setNote, androidx.compose.foundation.layout.c_2.e(modifier, 1.0f), "Note (optional)", null, null,
            null, null, true, 0, 0, null, null, null, false, false, false, null, false, false, false, null, t,
            100666800, 0, 0, 4194032)
  }
}
