package app.ui

/**
 * Composable content wrapper: case 0 forwards straight to [content], any other case
 * places [content] inside a padded column.
 */
class ContentLambda(
    val content: e0.b_2,
    val caseIndex: Int
) : (Any?, Any?) -> Any? {
    override fun invoke(composerArg: Any?, changedFlags: Any?): Any? {
        // caseIndex 0 adds no layout and passes flags 0 to content; every other value wraps
        // content in a column node and passes a column scope with flags 6.
        return when (caseIndex) {
            0 -> {
                val composer = composerArg as W.o_2
                // Skip when nothing changed and the composer allows skipping.
                if (((changedFlags as Number).toInt() and 3) == 2 && (composer as W.t_2).C()) {
                    composer.Q()
                } else {
                    content.invoke(composer, 0)
                }
                Unit
            }
            else -> {
                val composer = composerArg as W.o_2
                // Same skip rule as case 0.
                if (((changedFlags as Number).toInt() and 3) == 2 && (composer as W.t_2).C()) {
                    composer.Q()
                } else {
                    // Full width, horizontal contentPadding and edgePadding below only; the two
                    // C.a0_2 modifiers are chained after the padding.
                    val modifier = i0.a_2.b(
                        i0.a_2.b(
                            androidx.compose.foundation.layout.a_2.m(
                                androidx.compose.foundation.layout.a_2.k(
                                    androidx.compose.foundation.layout.c_2.e(i0.q_2.Companion, 1.0f),
                                    Spacing.contentPadding(), 0.0f, 2
                                ),
                                0.0f, 0.0f, 0.0f, Spacing.edgePadding(), 7
                            ),
                            C.a0_2(3, 3)
                        ),
                        C.a0_2(3, 4)
                    )
                    val arrangement = C.l_2.c
                    val measurePolicy = C.B_2.a(arrangement, i0.b_2.n, composer, 0)
                    val composerImpl = composer as W.t_2
                    val compoundKey = composerImpl.P
                    val locals = composerImpl.n()
                    val materialized = i0.a_2.d(composer, modifier)
                    val createNode = G0.j.b
                    // Node bracket: b0 opens the column, O chooses creating a new node over
                    // reusing the current one, and q(true) after the content closes it. Every
                    // setter must sit between the two.
                    composerImpl.b0()
                    if (composerImpl.O) {
                        composerImpl.m(createNode)
                    } else {
                        composerImpl.k0()
                    }
                    W.e_2.X(G0.j.f, composer, measurePolicy)
                    W.e_2.X(G0.j.e, composer, locals)
                    val setCompoundKey = G0.j.g
                    // The compound key is written only for a new node or when the stored key
                    // differs.
                    if (composerImpl.O || composerImpl.L() != compoundKey) {
                        com.google.android.gms.internal.mlkit_vision_barcode_bundled.a0_2.t(compoundKey, composerImpl, compoundKey, setCompoundKey)
                    }
                    W.e_2.X(G0.j.d, composer, materialized)
                    content.invoke(C.F_2.a, composer, 6)
                    composerImpl.q(true)
                }
                Unit
            }
        }
    }
}
