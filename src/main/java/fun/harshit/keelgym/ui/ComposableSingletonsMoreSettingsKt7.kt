/*
 * Holds a shared lazy-list item lambda that shows an expandable section titled "Import a CSV",
 * with a subtitle naming three source apps. Both boolean arguments are false, and lambda_14 from
 * ComposableSingletons$MoreSettingsKt is passed as the sixth argument. It skips via Q() when
 * $changed masked with 17 equals 16 and C() is true.
 */
package `fun`.harshit.keelgym.ui

import W.o_2
import W.t_2
import androidx.compose.foundation.lazy.a_2
import app.ui.UiComponents

internal val moreSettingsLambda7: Function3<a_2, o_2, Int, Unit> =
    { `$this$item`, `$composer`, `$changed` ->
        if (`$changed` and 17 != 16 || !(`$composer` as t_2).C()) {
            UiComponents.expandableSection(
                "Import a CSV",
                null,
                "Strong, Hevy or FitNotes",
                false,
                false,
                `ComposableSingletons$MoreSettingsKt`.lambda_14,
                `$composer`,
                196998,
                26
            )
        } else {
            (`$composer` as t_2).Q()
        }
    }
