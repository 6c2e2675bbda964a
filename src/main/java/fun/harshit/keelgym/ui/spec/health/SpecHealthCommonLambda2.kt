/*
 * Builds a row with the note icon first and a column of three fixed statements second. After the
 * row it adds the SpecHealthStore problem text in the error color, but only when that text is
 * non-null. The row and the column are each opened with the same steps and the same setter values
 * taken from j. When changed and 0x11 equals 16 and C() is true, only Q() runs.
 */
package `fun`.harshit.keelgym.ui.spec.health

import C.B_2
import C.E_2
import C.l_2
import C.w0_2
import G0.j
import T.E3_2
import W.e_2
import W.o_2
import W.t_2
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.a0_2
import design.AppIcons
import design.SizeTokens
import app.ui.SpacingTokens
import app.ui.ThemeParser
import app.ui.UiComponents
import `fun`.harshit.keelgym.health.spec.SpecHealthStore
import i0.a_2
import i0.b_2
import i0.q_2
import kotlin.jvm.functions.Function3

/**
 * Content of the local-only note card: an icon beside three statements about
 * the record, followed by the [SpecHealthStore] problem message when there is one.
 */
internal object SpecHealthCommonLambda2 : Function3<E_2, o_2, Int, Unit> {
    override fun invoke(column: E_2, composer: o_2, changed: Int) {
        // Example: for changed 0x10 the masked value is 16, so C() decides what happens; for
        // changed 0x11 it is 17, so the card is always drawn.
        if ((changed and 0x11) != 16 ||
            !(composer as t_2).C()) {

            // Row: icon next to a column of statements
            val rowArrangement = l_2.g(SpacingTokens.getSpacingM())
            val centerVertically = b_2.k
            val modifier = q_2.Companion
            // Built from the spacingM arrangement and b_2.k. The column below uses the spacingS
            // arrangement and b_2.n instead.
            val rowPolicy = w0_2.a(rowArrangement, centerVertically, composer, 48)
            val composerImpl = composer as t_2
            // P and n() are read before b0(), and the setters below write these captured values
            // into the node.
            val rowKeyHash = composerImpl.P
            val rowLocals = composerImpl.n()
            val rowModifier = a_2.d(composer, modifier)
            val nodeFactory = j.b
            composerImpl.b0()
            // When O is true, m(nodeFactory) runs; otherwise k0() runs. The column repeats this
            // branch with the same factory.
            if (composerImpl.O) {
                composerImpl.m(nodeFactory)
            } else {
                composerImpl.k0()
            }
            val setMeasurePolicy = j.f
            e_2.X(setMeasurePolicy, composer, rowPolicy)
            val setLocals = j.e
            e_2.X(setLocals, composer, rowLocals)
            val setKeyHash = j.g
            // The key-hash setter runs only when O is true or L() differs from the captured P, so
            // a pass with an unchanged hash skips it.
            if (composerImpl.O || composerImpl.L() != rowKeyHash) {
                a0_2.t(rowKeyHash, composerImpl, rowKeyHash, setKeyHash)
            }
            val setModifier = j.d
            e_2.X(setModifier, composer, rowModifier)
            // Emitted first after the row setup, in the accent color at SizeTokens.iconSize. Its
            // modifier gets spacingXs in the second float slot and 0 in the other three.
            UiComponents.showIndicator(
                AppIcons.noteIcon(),
                null,
                androidx.compose.foundation.layout.a_2.m(modifier, 0.0f, SpacingTokens.spacingXs, 0.0f, 0.0f, 13),
                ThemeParser.currentTheme().accent,
                SizeTokens.iconSize,
                composer,
                48,
                0,
            )

            // Column of the three statements
            val columnPolicy = B_2.a(l_2.g(SpacingTokens.getSpacingS()), b_2.n, composer, 0)
            // The column reuses nodeFactory and the four setter values read from j for the row,
            // applied in the same order: measure policy, locals, key hash, then modifier.
            val columnKeyHash = composerImpl.P
            val columnLocals = composerImpl.n()
            val columnModifier = a_2.d(composer, modifier)
            composerImpl.b0()
            if (composerImpl.O) {
                composerImpl.m(nodeFactory)
            } else {
                composerImpl.k0()
            }
            e_2.X(setMeasurePolicy, composer, columnPolicy)
            e_2.X(setLocals, composer, columnLocals)
            if (composerImpl.O || composerImpl.L() != columnKeyHash) {
                a0_2.t(columnKeyHash, composerImpl, columnKeyHash, setKeyHash)
            }
            e_2.X(setModifier, composer, columnModifier)

            // The first statement uses the body style and passes 0L for color. The next two use
            // the caption style in secondaryText.
            val descriptionStyle = ThemeParser.currentTheme().typography.body
            E3_2.b(
                "Your own record of what you report. It never suggests a compound, a dose, an interval or a cycle, and it does not rate how safe anything is.",
                null,
                0L,
                0L,
                null,
                null,
                null,
                0L,
                null,
                null,
                0L,
                0,
                false,
                0,
                0,
                null,
                descriptionStyle,
                composer,
                6,
                0,
                65534,
            )
            val style = ThemeParser.currentTheme().typography.caption
            val warningColor = ThemeParser.currentTheme().secondaryText
            E3_2.b(
                "Logging reported use is not a prescription. Clinical review is appropriate before adding a compound or changing a regimen.",
                null,
                warningColor,
                0L,
                null,
                null,
                null,
                0L,
                null,
                null,
                0L,
                0,
                false,
                0,
                0,
                null,
                style,
                composer,
                6,
                0,
                65530,
            )
            val privateStyle = ThemeParser.currentTheme().typography.caption
            val privateColor = ThemeParser.currentTheme().secondaryText
            E3_2.b(
                "Stays encrypted on this phone unless you turn on health sync, and is left out of exports by default.",
                null,
                privateColor,
                0L,
                null,
                null,
                null,
                0L,
                null,
                null,
                0L,
                0,
                false,
                0,
                0,
                null,
                privateStyle,
                composer,
                6,
                0,
                65530,
            )
            // There are two q(true) calls, matching the two b0() calls above in count, so the
            // problem text below is emitted after both.
            composerImpl.q(true)
            composerImpl.q(true)
            // Read again on every pass that draws the card; when it is null, nothing follows the
            // row. A non-null message gets spacingM in its modifier's second float slot.
            val problemMessage: String? = SpecHealthStore.problem
            if (problemMessage != null) {
                val errorWeight = ThemeParser.currentTheme().typography.caption
                E3_2.b(
                    problemMessage,
                    androidx.compose.foundation.layout.a_2.m(
                        q_2.Companion,
                        0.0f,
                        SpacingTokens.getSpacingM(),
                        0.0f,
                        0.0f,
                        13,
                    ),
                    ThemeParser.currentTheme().error,
                    0L,
                    null,
                    null,
                    null,
                    0L,
                    null,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    null,
                    errorWeight,
                    composer,
                    0,
                    0,
                    65528,
                )
            }
        } else {
            composer.Q()
        }
    }
}
