/*
 * Holds four composables for the exercises progress views. Each field is set once from b_2 with
 * its own integer key and the matching singleton ComposableSingletonsExercisesProgressKt1 to 4.
 */
package `fun`.harshit.keelgym.ui

import C.E_2
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import e0.b_2

public object ComposableSingletonsExercisesProgressKt {
    internal var lambda_1: Function2<Composer, Int, Unit> = b_2(-511789703, ComposableSingletonsExercisesProgressKt1, false)

    /**
     * ComposableSingletonsExercisesProgressKt3 passes this field to expandableSection as the
     * section's content, reading it when its body runs.
     */
    internal var lambda_2: Function3<E_2, Composer, Int, Unit> = b_2(1301628127, ComposableSingletonsExercisesProgressKt2, false)

    internal var lambda_3: Function3<LazyItemScope, Composer, Int, Unit> = b_2(-28527511, ComposableSingletonsExercisesProgressKt3, false)

    internal var lambda_4: Function2<Composer, Int, Unit> = b_2(377205159, ComposableSingletonsExercisesProgressKt4, false)
}
