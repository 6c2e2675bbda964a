package `fun`.harshit.keelgym.ui

import app.ui.SpacingTokens
import `fun`.harshit.keelgym.Settings
import `fun`.harshit.keelgym.logic.Calc
import `fun`.harshit.keelgym.logic.ProgressPhoto

/** Earlier / later / apart rows, plus a body-weight change line when both are logged. */
internal class CompareStatsBody(
    private val earlier: ProgressPhoto,
    private val later: ProgressPhoto,
    private val days: Long,
) : (C.E_2, W.o_2, Int) -> Unit {
    override fun invoke(scope: C.E_2, composer: W.o_2, changed: Int) {
        // The composer is consulted only when the low bits of changed are exactly 0x10; any other
        // value always rebuilds the rows.
        if ((changed and 0x11) == 0x10 && (composer as W.t_2).C()) {
            composer.Q()
        } else {
            StatRow(listOf(
                    Pair("Earlier", dateText(earlier.at, "d MMM yy")),
                    Pair("Later", dateText(later.at, "d MMM yy")),
                    Pair("Apart", "$days days")
                ), null, composer, 0, 2)
            val be = earlier.weightKg
            val bl = later.weightKg
            // The change line needs both weights; if either photo lacks one, only the three date
            // rows show.
            if (be != null && bl != null) {
                val we = Settings.showU(be)
                val wl = Settings.showU(bl)
                // A zero difference gets "+"; a negative difference gets no prefix here.
                val sign = if (bl - be >= 0.0) "+" else ""
                Hint(
                    "Body weight ${we} to ${wl} (${sign}${com.google.android.gms.internal.mlkit_vision_barcode_bundled.a0_2.j(
                        Calc, if (Settings.isLb()) Calc.kgToLb(bl - be) else bl - be, 0.1
                    )} ${Settings.unit}).",
                    androidx.compose.foundation.layout.a_2.m(i0.q_2.Companion, 0f, SpacingTokens.spacingMd, 0f, 0f, 13),
                    composer, 0, 0)
            }
        }
    }
}
