/*
 * Holds two composables, a lazy-list item carrying the rule-threshold hint and an E_2-scoped
 * lambda, each set once from b_2 with its own key.
 */
package `fun`.harshit.keelgym.ui

import C.E_2
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import e0.b_2

internal object ComposableSingletonsFormRulesUiKt {
    internal var lambda_1: Function3<LazyItemScope, Composer, Int, Unit> = b_2(-682749000, ComposableSingletonsFormRulesUiKt1, false)

    internal var lambda_2: Function3<E_2, Composer, Int, Unit> = b_2(-2102466966, ComposableSingletonsFormRulesUiKt2, false)
}
