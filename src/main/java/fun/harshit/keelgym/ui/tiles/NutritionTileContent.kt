package `fun`.harshit.keelgym.ui.tiles

import `fun`.harshit.keelgym.ui.GymIcons
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.a0_2

/**
 * Body of the nutrition tile: a calorie ring with macro bars beside it, then a row of quick
 * actions. left is the signed number of calories remaining against the target.
 */
internal class NutritionTileContent(
    private val info: NutriInfo,
    private val left: Double,
    private val actions: HomeActions,
) : Function3<C.w_2, W.o_2, Int, Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: C.w_2, composer: W.o_2, changed: Int) {
        // Same skip rule as the ring readout: bit 4 set and bit 0 clear in changed.
        if ((changed and 17) == 16) {
            val skipping = composer as W.t_2
            if (skipping.C()) {
                skipping.Q()
                return
            }
        }
        val modifier = i0.q_2.Companion
        val fillMaxSize = androidx.compose.foundation.layout.c_2.c
        modifier.g(fillMaxSize)
        val start = i0.b_2.n
        val columnPolicy = C.B_2.a(C.l_2.f, start, composer, 6)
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

        // Ring and macro row.
        val ringRowModifier = androidx.compose.foundation.layout.c_2.e(modifier, 1.0f)
        val ringRowPolicy = C.w0_2.a(C.l_2.g(h4.n_2.b()), i0.b_2.l, composer, 48)
        val ringRowHash = composerImpl.P
        val ringRowLocals = composerImpl.n()
        val ringRowMaterialized = i0.a_2.d(composer, ringRowModifier)
        composerImpl.b0()
        if (composerImpl.O) {
            composerImpl.m(factory)
        } else {
            composerImpl.k0()
        }
        W.e_2.X(setMeasurePolicy, composer, ringRowPolicy)
        W.e_2.X(setLocals, composer, ringRowLocals)
        if (composerImpl.O || composerImpl.L() != ringRowHash) {
            a0_2.t(ringRowHash, composerImpl, ringRowHash, setCompositeKeyHash)
        }
        W.e_2.X(setModifier, composer, ringRowMaterialized)
        val rowScope = C.A0_2.a
        // Progress is kcal over kcalTarget clamped to 0..1, so 2500 of 2000 gives 1.0. Without a
        // positive target it stays 0 rather than dividing by zero. The colour switches once intake
        // passes 110% of target, for example above 2200 of 2000.
        TileRing(
            if (info.kcalTarget > 0.0) {
                (info.kcal / info.kcalTarget).toFloat().coerceIn(0.0f, 1.0f)
            } else {
                0.0f
            },
            h4.m_2.j - h4.n_2.c(),
            null,
            if (info.kcalTarget > 0.0 && info.kcal > info.kcalTarget * 1.1) h4.c2_2.a().p else h4.c2_2.a().l,
            0L,
            e0.c_2.d(442259235, NutritionTileKcalRing(info), composer),
            composer, 196608, 20,
        )
        val macroModifier = rowScope.a(modifier, 1.0f, true)
        val macroPolicy = C.B_2.a(C.l_2.g(h4.n_2.e()), start, composer, 0)
        val macroHash = composerImpl.P
        val macroLocals = composerImpl.n()
        val macroMaterialized = i0.a_2.d(composer, macroModifier)
        composerImpl.b0()
        if (composerImpl.O) {
            composerImpl.m(factory)
        } else {
            composerImpl.k0()
        }
        W.e_2.X(setMeasurePolicy, composer, macroPolicy)
        W.e_2.X(setLocals, composer, macroLocals)
        if (composerImpl.O || composerImpl.L() != macroHash) {
            a0_2.t(macroHash, composerImpl, macroHash, setCompositeKeyHash)
        }
        W.e_2.X(setModifier, composer, macroMaterialized)
        // With a target, a left of 320 reads "320 kcal left" and -150 reads "150 kcal over", and
        // zero counts as left. Without a positive target, left is ignored.
        val state = if (info.kcalTarget > 0.0) {
            if (left >= 0.0) {
                n0(left) + " kcal left"
            } else {
                n0(-left) + " kcal over"
            }
        } else {
            "No calorie target"
        }
        Cap(state, null, h4.c2_2.a().g, 0, composer, 0, 10)
        MacroBar("Protein", info.protein, h4.c2_2.a().l, composer, 6)
        MacroBar("Carbs", info.carbs, h4.c2_2.a().q, composer, 6)
        MacroBar("Fat", info.fat, h4.c2_2.a().p, composer, 6)
        // Closes the macro column, then the ring row, in reverse order of opening.
        composerImpl.q(true)
        composerImpl.q(true)

        // Quick actions row.
        val quickRowModifier = androidx.compose.foundation.layout.c_2.e(modifier, 1.0f)
        val quickRowPolicy = C.w0_2.a(C.l_2.g(h4.n_2.e()), i0.b_2.k, composer, 0)
        val quickRowHash = composerImpl.P
        val quickRowLocals = composerImpl.n()
        val quickRowMaterialized = i0.a_2.d(composer, quickRowModifier)
        composerImpl.b0()
        if (composerImpl.O) {
            composerImpl.m(factory)
        } else {
            composerImpl.k0()
        }
        W.e_2.X(setMeasurePolicy, composer, quickRowPolicy)
        W.e_2.X(setLocals, composer, quickRowLocals)
        if (composerImpl.O || composerImpl.L() != quickRowHash) {
            a0_2.t(quickRowHash, composerImpl, quickRowHash, setCompositeKeyHash)
        }
        W.e_2.X(setModifier, composer, quickRowMaterialized)
        val empty = W.n_2.b
        composerImpl.X(-1916891116)
        // At most two recent foods are shown. Each click lambda is rebuilt when the foodChanged
        // check fires or the slot reads back the empty marker; otherwise the stored one is reused.
        for (food in info.recents.take(2)) {
            val name = food.name
            val kcalLabel = n0(food.kcal) + " kcal"
            composerImpl.X(-1479977845)
            val foodChanged = composerImpl.g(actions) or composerImpl.g(food)
            var onFood = composerImpl.L()
            if (foodChanged || onFood === empty) {
                onFood = { actions.onQuickFood(food) }
                composerImpl.h0(onFood)
            }
            composerImpl.q(false)
            QuickFood(
                name, kcalLabel, onFood as () -> Unit, rowScope.a(i0.q_2.Companion, 1.4f, true),
                "Log ${food.name} again", composer, 0,
            )
        }
        composerImpl.q(false)
        composerImpl.X(-1916886625)
        // Shown only when there are no recents. Its 2.8 is twice the 1.4 given to each of two
        // recent buttons, so the row keeps the same split.
        if (info.recents.isEmpty()) {
            QuickFood(
                "Log meal", "add", actions.onLogFood, rowScope.a(i0.q_2.Companion, 2.8f, true),
                "Log a meal", composer, 24630,
            )
        }
        composerImpl.q(false)
        val icons = GymIcons
        val drop = icons.drop
        composerImpl.X(-1916881814)
        val waterChanged = composerImpl.g(actions)
        var onWater = composerImpl.L()
        if (waterChanged || onWater === empty) {
            // The fixed 250 matches the "+250" label and the spoken description below.
            onWater = { actions.onWater(250) }
            composerImpl.h0(onWater)
        }
        composerImpl.q(false)
        val iconModifier = i0.q_2.Companion
        QuickIcon(
            drop, "+250", onWater as () -> Unit, rowScope.a(iconModifier, 1.0f, true),
            "Add 250 millilitres of water", composer, 24624,
        )
        QuickIcon(
            icons.scan, "Scan", actions.onScan, rowScope.a(iconModifier, 1.0f, true),
            "Scan a barcode", composer, 24624,
        )
        // Closes the quick actions row, then the outer column.
        composerImpl.q(true)
        composerImpl.q(true)
    }
}
