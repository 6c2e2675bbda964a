/*
 * Holds one lazy-list item body in lambda_1, set once when the object initialises from b_2, a
 * fixed integer key and ComposableSingletonsComponentsKt1.
 */
package `fun`.harshit.keelgym.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import e0.b_2

public object ComposableSingletonsComponentsKt {
    internal var lambda_1: Function3<LazyItemScope, Composer, Int, Unit> =
        b_2(-1864601459, ComposableSingletonsComponentsKt1, false)
}
