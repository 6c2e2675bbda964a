/*
 * Compares two progress photos once both bitmaps in baDelegate and bbDelegate are non-null.
 * modeDelegate picks the layout: "side" places the earlier and later photos in one row. Any other
 * value stacks both photos in a single full-width frame. There, a drawn divider line and a clip on
 * the earlier photo both follow cutDelegate, a fraction of the frame width. The tap and drag
 * handlers write that fraction and the draw blocks read it at draw time, so the line and the clip
 * move together.
 */
package `fun`.harshit.keelgym.ui

import A0.N_2
import C.l_2
import C.w0_2
import G0.j
import G3.C5
import G3.J6
import W.o_2
import android.graphics.Bitmap
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import `fun`.harshit.keelgym.logic.ProgressPhoto
import i0.b_2

internal class PhotosCompareContent(
  private val photoA: ProgressPhoto,
  private val photoB: ProgressPhoto,
  private val baDelegate: State<Bitmap?>,
  private val bbDelegate: State<Bitmap?>,
  private val modeDelegate: MutableState<String>,
  private val cutDelegate: MutableFloatState,
) : Function3<androidx.compose.foundation.lazy.a_2, o_2, Int, Unit> {
  override fun invoke(
    p0: androidx.compose.foundation.lazy.a_2,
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
    // The !! reads below depend on this check, since either bitmap may still be null.
    if (baDelegate.value != null && bbDelegate.value != null) {
      // Only the exact string "side" gives the row; "slide", an empty string or any other value
      // falls through to the slider view.
      val sideBySide = modeDelegate.value == "side"
      val contentScale = E0.n_2.b
      if (sideBySide) {
        val t = composer as W.t_2
        t.X(1934765061)
        val arrangement = l_2.g(h4.n_2.c())
        val modifier = i0.q_2.Companion
        val measurePolicy = w0_2.a(arrangement, b_2.k, t, 0)
        val hash = t.P
        val localMap = t.n()
        val materialized = i0.a_2.d(t, modifier)
        val factory = j.b
        t.b0()
        if (t.O) {
          t.m(factory)
        } else {
          t.k0()
        }
        W.e_2.X(j.f, t, measurePolicy)
        W.e_2.X(j.e, t, localMap)
        val setHash = j.g
        if (t.O || t.L() != hash) {
          com.google.android.gms.internal.mlkit_vision_barcode_bundled.a0_2.t(hash, t, hash, setHash)
        }
        W.e_2.X(j.d, t, materialized)
        val row = C.A0_2.a
        val before = baDelegate.value!!
        val beforeImage = p0.h_2(before)
        val beforeModifier = G3.h1_2.a(
                androidx.compose.foundation.layout.a_2.c(row.a(modifier, 1.0f, true), 0.75f), h4.l_2.b())
        J6.b(beforeImage, "Earlier photo", beforeModifier, contentScale, t, 24624)
        val after = bbDelegate.value!!
        J6.b(p0.h_2(after), "Later photo",
                G3.h1_2.a(androidx.compose.foundation.layout.a_2.c(row.a(modifier, 1.0f, true), 0.75f),
                        h4.l_2.b()),
                contentScale, t, 24624)
        t.q(true)
        t.q(false)
      } else {
        val t = composer as W.t_2
        t.X(1935222869)
        val primary = h4.c2_2.a().l
        val modifier = i0.q_2.Companion
        val frame = G3.h1_2.a(androidx.compose.foundation.layout.a_2.c(
                androidx.compose.foundation.layout.c_2.e(modifier, 1.0f), 0.75f), h4.l_2.a())
        t.X(1032262681)
        // The divider lambda captures primary by value, so t.f(primary) forces a rebuild when the
        // colour changes; cutDelegate is read inside at draw time, so moving the cut needs no
        // rebuild.
        val colorChanged = t.f(primary)
        var drawDivider = t.L()
        val empty = W.n_2.b
        // Example: cut 0.25 on a 400-wide frame puts both ends of the line at x = 100, one at y =
        // 0 and one at the frame's height.
        if (colorChanged || drawDivider === empty) {
          // Draws the photos, then a vertical line at the current cut position.
          drawDivider = { scope: r0.c_2 ->
            val drawScope = scope as G0.L_2
            drawScope.b()
            val canvasScope = drawScope.b
            val width = o0.k_2.d(canvasScope.f())
            val start = C5.a(cutDelegate.floatValue * width, 0.0f)
            val endWidth = o0.k_2.d(canvasScope.f())
            r0.f_2.F(drawScope, primary, start,
                    C5.a(cutDelegate.floatValue * endWidth, o0.k_2.b(canvasScope.f())),
                    drawScope.e0(h4.j.b), null, 496)
          }
          t.h0(drawDivider)
        }
        @Suppress("UNCHECKED_CAST")
        val dividerBlock = drawDivider as (r0.c_2) -> Unit
        t.q(false)
        val withDivider = androidx.compose.ui.draw.a_2.c(frame, dividerBlock)
        val key = Unit
        t.X(1032268560)
        var tapHandler = t.L()
        // The tap and drag handlers are created only when t.L() returns W.n_2.b, with no change
        // check; each captures only cutDelegate, so the held one stays correct.
        if (tapHandler === empty) {
          tapHandler = photosCutTapHandler(cutDelegate)
          t.h0(tapHandler)
        }
        @Suppress("UNCHECKED_CAST")
        val tapBlock = tapHandler as suspend A0.D_2.() -> Unit
        t.q(false)
        val withTap = N_2.a(withDivider, key, tapBlock)
        t.X(1032272203)
        var dragHandler = t.L()
        if (dragHandler === empty) {
          dragHandler = photosCutDragHandler(cutDelegate)
          t.h0(dragHandler)
        }
        @Suppress("UNCHECKED_CAST")
        val dragBlock = dragHandler as suspend A0.D_2.() -> Unit
        t.q(false)
        val withDrag = N_2.a(withTap, key, dragBlock)
        val measurePolicy = C.s.e(b_2.b, false)
        val hash = t.P
        val localMap = t.n()
        val materialized = i0.a_2.d(t, withDrag)
        val factory = j.b
        t.b0()
        if (t.O) {
          t.m(factory)
        } else {
          t.k0()
        }
        W.e_2.X(j.f, t, measurePolicy)
        W.e_2.X(j.e, t, localMap)
        val setHash = j.g
        if (t.O || t.L() != hash) {
          com.google.android.gms.internal.mlkit_vision_barcode_bundled.a0_2.t(hash, t, hash, setHash)
        }
        W.e_2.X(j.d, t, materialized)
        // The later photo is drawn first and fills the frame; the earlier photo drawn after it
        // covers it only inside the clip.
        val after = bbDelegate.value!!
        val afterImage = p0.h_2(after)
        val fill = androidx.compose.foundation.layout.c_2.c
        J6.b(afterImage, "Later photo", fill, contentScale, t, 25008)
        val before = baDelegate.value!!
        val beforeImage = p0.h_2(before)
        t.X(2038928389)
        var clipToCut = t.L()
        // Like the tap and drag handlers, this block has no change check because it reads
        // cutDelegate each time it draws. Example: cut 0.6 on a 500-wide frame clips to x 0..300,
        // so the earlier photo shows there and the later photo shows right of it.
        if (clipToCut === empty) {
          // Shows the earlier photo only left of the cut.
          clipToCut = { scope: r0.c_2 ->
            val width = o0.k_2.d((scope as G0.L_2).b.f())
            val right = cutDelegate.floatValue * width
            val bottom = o0.k_2.b(scope.b.f())
            val context = scope.g0()
            val previousSize = context.p()
            context.h().g()
            try {
              (context.c as X0.f_2).F(0.0f, 0.0f, right, bottom, 1)
              scope.b()
            } finally {
              // previousSize, read before the clip was applied, is handed back in the finally
              // block, so this step runs even when drawing the photo throws.
              v.V_2.f(context, previousSize)
            }
          }
          t.h0(clipToCut)
        }
        @Suppress("UNCHECKED_CAST")
        val clipBlock = clipToCut as (r0.c_2) -> Unit
        t.q(false)
        J6.b(beforeImage, "Earlier photo", androidx.compose.ui.draw.a_2.c(fill, clipBlock), contentScale, t, 24624)
        t.q(true)
        // The left label uses photoA's date and the right uses photoB's, matching the earlier
        // photo from baDelegate kept left of the cut.
        Hint("Drag across the picture. " +
                "Left of the line: ${dateText(photoA.at, "d MMM yy")}. " +
                "Right: ${dateText(photoB.at, "d MMM yy")}.",
                androidx.compose.foundation.layout.a_2.m(modifier, 0.0f, h4.n_2.e(), 0.0f, 0.0f, 13), t, 0, 0)
        t.q(false)
      }
    } else {
      // If either bitmap is null, neither photo is drawn and h4.h1_2.H is called instead.
      val t = composer as W.t_2
      t.X(1032240832)
      h4.h1_2.H(null, null, 0.0f, 3, 48, t, 13)
      t.q(false)
    }
  }
}
