package `fun`.harshit.keelgym.ui

import C.E_2
import W.o_2
import W.t_2

// Empty content: only skips its group when nothing changed.
internal val moreSettingsLambda9: Function3<E_2, o_2, Int, Unit> =
    { _, `$composer`, `$changed` ->
        if (`$changed` and 17 == 16 && (`$composer` as t_2).C()) {
            (`$composer` as t_2).Q()
        }
    }
