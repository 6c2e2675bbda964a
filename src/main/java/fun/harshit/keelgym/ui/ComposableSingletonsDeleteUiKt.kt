/*
 * Keeps one composable in lambda_1, set once at object initialisation from b_2, a fixed key and
 * ComposableSingletonsDeleteUiKt1.
 */
package `fun`.harshit.keelgym.ui

import androidx.compose.runtime.Composer
import e0.b_2

internal object ComposableSingletonsDeleteUiKt {
    internal var lambda_1: Function2<Composer, Int, Unit> = b_2(-1815325882, ComposableSingletonsDeleteUiKt1, false)
}
