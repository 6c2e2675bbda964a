/*
 * Holds a shared lazy-list item lambda that shows the CSV import instructions as a Hint with null
 * for its second argument. The text is a fixed literal that states how exercises are matched and
 * that existing workouts are skipped, so it must be edited here whenever that import behavior
 * changes.
 */
package `fun`.harshit.keelgym.ui

import W.o_2
import W.t_2
import androidx.compose.foundation.lazy.a_2

internal val moreSettingsLambda8: Function3<a_2, o_2, Int, Unit> =
    { `$this$item`, `$composer`, `$changed` ->
        if (`$changed` and 17 != 16 || !(`$composer` as t_2).C()) {
            Hint(
                "Export from your old app (Strong: Settings > Export data; Hevy: Profile > Export; FitNotes: Settings > Spreadsheet export) and pick the file. Exercises are matched by name; unknown ones become your own exercises. Workouts already here are skipped.",
                null,
                `$composer`,
                6,
                2
            )
        } else {
            (`$composer` as t_2).Q()
        }
    }
