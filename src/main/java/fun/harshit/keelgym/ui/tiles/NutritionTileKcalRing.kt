package `fun`.harshit.keelgym.ui.tiles

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.a0_2

/** Inside-ring readout: the calories eaten so far. */
internal class NutritionTileKcalRing(private val info: NutriInfo) :
    Function3<C.w_2, W.o_2, Int, Unit> {
    /**
     * Takes the skip path only when bit 4 of changed is set and bit 0 is clear: 16 and 48 qualify,
     * 17 does not.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: C.w_2, composer: W.o_2, changed: Int) {
        if ((changed and 17) == 16) {
            val skipping = composer as W.t_2
            if (skipping.C()) {
                skipping.Q()
                return
            }
        }
        val modifier = i0.q_2.Companion
        val columnPolicy = C.B_2.a(C.l_2.c, i0.b_2.o, composer, 48)
        val composerImpl = composer as W.t_2
        val compositeKeyHash = composerImpl.P
        val localMap = composerImpl.n()
        val materialized = i0.a_2.d(composer, modifier)
        val factory = G0.j.b
        // Emit the column node, then set its measure policy, locals and modifier.
        composerImpl.b0()
        if (composerImpl.O) {
            composerImpl.m(factory)
        } else {
            composerImpl.k0()
        }
        W.e_2.X(G0.j.f, composer, columnPolicy)
        W.e_2.X(G0.j.e, composer, localMap)
        val setCompositeKeyHash = G0.j.g
        if (composerImpl.O || composerImpl.L() != compositeKeyHash) {
            a0_2.t(compositeKeyHash, composerImpl, compositeKeyHash, setCompositeKeyHash)
        }
        W.e_2.X(G0.j.d, composer, materialized)
        val kcal = info.kcal
        val countStyle = h4.h1_2.e0().i
        // Remembered reference to the number formatter.
        composerImpl.X(1394846170)
        // The formatter is stored the first time the slot reads back the empty marker and is
        // reused after that. It captures nothing, so no input ever forces it to be rebuilt.
        var format = composerImpl.L()
        if (format === W.n_2.b) {
            format = ::n0
            composerImpl.h0(format)
        }
        composerImpl.q(false)
        Count(kcal, countStyle, null, 0L, format as (Double) -> String, composer, 24576, 12)
        val labelStyle = h4.h1_2.e0().o
        T.E3_2.b(
            "kcal", null, h4.c2_2.a().h, 0L, null, null, null, 0L, null, null, 0L, 0, false, 1, 0, null,
            labelStyle, composer, 6, 3072, 57338,
        )
        // Closes the column opened by b0 above. Every b0 here needs exactly one matching q(true).
        composerImpl.q(true)
    }
}
