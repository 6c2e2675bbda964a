/*
 * Holds a shared lazy-list item lambda that shows a header titled "Home-screen widgets" and passes
 * lambda_43 from ComposableSingletons$MoreSettingsKt as its fifth argument. The skip check masks
 * $changed with 17 and compares the result to 16.
 */
package `fun`.harshit.keelgym.ui

import W.o_2
import W.t_2
import androidx.compose.foundation.lazy.a_2
import app.ui.UiComponents

internal val moreSettingsLambda39: Function3<a_2, o_2, Int, Unit> =
    { `$this$item`, `$composer`, `$changed` ->
        if (`$changed` and 17 != 16 || !(`$composer` as t_2).C()) {
            UiComponents.showHeader(
                null,
                "Home-screen widgets",
                null,
                0,
                `ComposableSingletons$MoreSettingsKt`.lambda_43,
                `$composer`,
                27696,
                5
            )
        } else {
            (`$composer` as t_2).Q()
        }
    }
