package `fun`.harshit.keelgym.ui

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import app.ui.AppIcons
import app.ui.ButtonVariant
import app.ui.UiComponents

internal class WorkoutScreenLambda7_2_1_1_1_5(private val picker: MutableState<Boolean>) :
    Function3<LazyItemScope, Composer, Int, Unit> {
    /**
     * Full-width tonal button that only sets picker to true.
     */
    override fun invoke(scope: LazyItemScope, composer: Composer, changed: Int) {
        if ((changed and 0x11) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        // The handler is kept across recompositions and rebuilt only when the picker object
        // changes or nothing is stored yet.
        composer.startReplaceGroup(-862058414)
        val pickerChanged = composer.changed(picker)
        var onAdd = composer.rememberedValue()
        if (pickerChanged || onAdd === Composer.Empty) {
            onAdd = { setPicker(picker, true) }
            composer.updateRememberedValue(onAdd)
        }
        composer.endReplaceGroup()
        UiComponents.ActionButton("Add exercise", onAdd as () -> Unit, Modifier.fillMaxWidth(1.0f),
            ButtonVariant.Tonal, null, false, null, AppIcons.add, composer, 3462, 112)
    }
}
