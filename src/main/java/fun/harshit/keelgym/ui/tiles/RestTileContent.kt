package `fun`.harshit.keelgym.ui.tiles

import `fun`.harshit.keelgym.ui.GymIcons
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.a0_2

/** The rest-timer tile: a live countdown or "ready" with one-tap durations. */
internal class RestTileContent(
    private val rest: RestUi,
    private val actions: HomeActions,
) : Function3<C.w_2, W.o_2, Int, Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: C.w_2, composer: W.o_2, changed: Int) {
        // Same skip rule as the other tiles: bit 4 set and bit 0 clear in changed.
        if ((changed and 17) == 16) {
            val skipping = composer as W.t_2
            if (skipping.C()) {
                skipping.Q()
                return
            }
        }
        val modifier = i0.q_2.Companion
        val fillMaxSize = androidx.compose.foundation.layout.c_2.c
        val columnPolicy = C.B_2.a(C.l_2.f, i0.b_2.n, composer, 6)
        val composerImpl = composer as W.t_2
        val columnHash = composerImpl.P
        val columnLocals = composerImpl.n()
        val columnModifier = i0.a_2.d(composer, fillMaxSize)
        val factory = G0.j.b
        // Emit the outer column node, then set its measure policy, locals and modifier.
        composerImpl.b0()
        if (composerImpl.O) {
            composerImpl.m(factory)
        } else {
            composerImpl.k0()
        }
        val setMeasurePolicy = G0.j.f
        W.e_2.X(setMeasurePolicy, composer, columnPolicy)
        val setLocals = G0.j.e
        W.e_2.X(setLocals, composer, columnLocals)
        val setCompositeKeyHash = G0.j.g
        if (composerImpl.O || composerImpl.L() != columnHash) {
            a0_2.t(columnHash, composerImpl, columnHash, setCompositeKeyHash)
        }
        val setModifier = G0.j.d
        W.e_2.X(setModifier, composer, columnModifier)

        // Header row: timer icon and caption.
        val centerVertically = i0.b_2.l
        val headerPolicy = C.w0_2.a(C.l_2.g(h4.n_2.e()), centerVertically, composer, 48)
        val headerHash = composerImpl.P
        val headerLocals = composerImpl.n()
        val headerModifier = i0.a_2.d(composer, modifier)
        composerImpl.b0()
        if (composerImpl.O) {
            composerImpl.m(factory)
        } else {
            composerImpl.k0()
        }
        W.e_2.X(setMeasurePolicy, composer, headerPolicy)
        W.e_2.X(setLocals, composer, headerLocals)
        if (composerImpl.O || composerImpl.L() != headerHash) {
            a0_2.t(headerHash, composerImpl, headerHash, setCompositeKeyHash)
        }
        W.e_2.X(setModifier, composer, headerModifier)
        // The icon tint follows rest.running: one colour while counting down, another when ready.
        h4.h1_2.t(
            GymIcons.timer, null, null,
            if (rest.running) h4.c2_2.a().l else h4.c2_2.a().i,
            h4.m_2.h, composer, 48, 4,
        )
        Cap("Rest", null, 0L, 0, composer, 6, 14)
        composerImpl.q(true)

        val running = rest.running
        val rowAlignment = i0.b_2.k
        val empty = W.n_2.b
        val rowScope = C.A0_2.a
        // Each branch opens a group under its own key and closes it with q(false) at the branch
        // end, after the chip row's q(true).
        if (running) {
            composerImpl.X(-43757004)
            // Rounds the remaining milliseconds up to whole seconds, so the clock reads zero only
            // when nothing is left: 1001 ms gives 2, 1000 gives 1, and 0 gives 0.
            val clockText = HomeMath.clock(((rest.remainingMs + 999) / 1000).toInt())
            val clockStyle = h4.h1_2.e0().f.d(h4.h1_2.f0())
            T.E3_2.b(
                clockText, null, h4.c2_2.a().l, 0L, null, null, null, 0L, null, null, 0L, 0, false, 1, 0, null,
                clockStyle, composer, 0, 3072, 57338,
            )
            // Shows the fraction elapsed: 30000 left of 90000 gives about 0.67. A zero total gives
            // 0 instead of dividing by zero.
            h4.h1_2.B(
                if (rest.totalMs > 0L) 1.0f - rest.remainingMs.toFloat() / rest.totalMs else 0.0f,
                androidx.compose.foundation.layout.c_2.e(modifier, 1.0f), 0L, 0.0f, composer, 48, 12,
            )
            val chipRowModifier = androidx.compose.foundation.layout.c_2.e(modifier, 1.0f)
            val chipRowPolicy = C.w0_2.a(C.l_2.g(h4.n_2.e()), rowAlignment, composer, 0)
            val chipRowHash = composerImpl.P
            val chipRowLocals = composerImpl.n()
            val chipRowMaterialized = i0.a_2.d(composer, chipRowModifier)
            composerImpl.b0()
            if (composerImpl.O) {
                composerImpl.m(factory)
            } else {
                composerImpl.k0()
            }
            W.e_2.X(setMeasurePolicy, composer, chipRowPolicy)
            W.e_2.X(setLocals, composer, chipRowLocals)
            if (composerImpl.O || composerImpl.L() != chipRowHash) {
                a0_2.t(chipRowHash, composerImpl, chipRowHash, setCompositeKeyHash)
            }
            W.e_2.X(setModifier, composer, chipRowMaterialized)
            // The +30 and Skip callbacks are stored. They are rebuilt only when the actions check
            // fires or the slot reads back the empty marker.
            composerImpl.X(-1376478243)
            val addChanged = composerImpl.g(actions)
            var onAdd = composerImpl.L()
            if (addChanged || onAdd === empty) {
                onAdd = { actions.onRestAdd(30) }
                composerImpl.h0(onAdd)
            }
            composerImpl.q(false)
            MiniChip("+30", onAdd as () -> Unit, "Add 30 seconds", rowScope.a(modifier, 1.0f, true), 0L, composer, 390, 16)
            composerImpl.X(-1376475140)
            val skipChanged = composerImpl.g(actions)
            var onSkip = composerImpl.L()
            if (skipChanged || onSkip === empty) {
                onSkip = { actions.onRestStop() }
                composerImpl.h0(onSkip)
            }
            composerImpl.q(false)
            MiniChip("Skip", onSkip as () -> Unit, "Skip the rest", rowScope.a(modifier, 1.0f, true), 0L, composer, 390, 16)
            // Closes the chip row; the q(false) after it closes this branch's group.
            composerImpl.q(true)
            composerImpl.q(false)
        } else {
            composerImpl.X(-43152349)
            val readyStyle = h4.h1_2.e0().h
            T.E3_2.b(
                "Ready", null, h4.c2_2.a().h, 0L, null, null, null, 0L, null, null, 0L, 0, false, 1, 0, null,
                readyStyle, composer, 6, 3072, 57338,
            )
            val chipRowModifier = androidx.compose.foundation.layout.c_2.e(modifier, 1.0f)
            val chipRowPolicy = C.w0_2.a(C.l_2.g(h4.n_2.e()), rowAlignment, composer, 0)
            val chipRowHash = composerImpl.P
            val chipRowLocals = composerImpl.n()
            val chipRowMaterialized = i0.a_2.d(composer, chipRowModifier)
            composerImpl.b0()
            if (composerImpl.O) {
                composerImpl.m(factory)
            } else {
                composerImpl.k0()
            }
            W.e_2.X(setMeasurePolicy, composer, chipRowPolicy)
            W.e_2.X(setLocals, composer, chipRowLocals)
            if (composerImpl.O || composerImpl.L() != chipRowHash) {
                a0_2.t(chipRowHash, composerImpl, chipRowHash, setCompositeKeyHash)
            }
            W.e_2.X(setModifier, composer, chipRowMaterialized)
            composerImpl.X(-1376464586)
            // One start chip per preset duration. The label is the bare number of seconds, for
            // example "90".
            for (seconds in listOf(60, 90, 120)) {
                val label = seconds.toString()
                composerImpl.X(74733725)
                // The check covers seconds as well as actions, so each chip's stored lambda keeps
                // its own duration.
                val startChanged = composerImpl.g(actions) or composerImpl.e(seconds)
                var onStart = composerImpl.L()
                if (startChanged || onStart === empty) {
                    onStart = { actions.onRestStart(seconds) }
                    composerImpl.h0(onStart)
                }
                composerImpl.q(false)
                MiniChip(
                    label, onStart as () -> Unit, "Start a $seconds second rest",
                    rowScope.a(i0.q_2.Companion, 1.0f, true), 0L, composer, 0, 16,
                )
            }
            composerImpl.q(false)
            composerImpl.q(true)
            composerImpl.q(false)
        }
        // Closes the outer column.
        composerImpl.q(true)
    }
}
