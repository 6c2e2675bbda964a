/*
 * Holds five composables for the assistant proposal inbox, each set once from b_2 with a fixed
 * key. Fields lambda_1, lambda_2, lambda_4 and lambda_5 are lazy-list items; lambda_3 is
 * E_2-scoped content.
 */
package `fun`.harshit.keelgym.ui

import C.E_2
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import e0.b_2

public object ComposableSingletonsHealthInboxKt {
    internal var lambda_1: Function3<LazyItemScope, Composer, Int, Unit> = b_2(1960129170, ComposableSingletonsHealthInboxKt1, false)

    internal var lambda_2: Function3<LazyItemScope, Composer, Int, Unit> = b_2(1992566779, ComposableSingletonsHealthInboxKt2, false)

    /**
     * ComposableSingletonsHealthInboxKt4 reads this field inside its body, so the field only needs
     * to be set by the time that item runs, not before lambda_4 is created.
     */
    internal var lambda_3: Function3<E_2, Composer, Int, Unit> = b_2(520369081, ComposableSingletonsHealthInboxKt3, false)

    internal var lambda_4: Function3<LazyItemScope, Composer, Int, Unit> = b_2(1786862423, ComposableSingletonsHealthInboxKt4, false)

    internal var lambda_5: Function3<LazyItemScope, Composer, Int, Unit> = b_2(-1308019840, ComposableSingletonsHealthInboxKt5, false)
}
