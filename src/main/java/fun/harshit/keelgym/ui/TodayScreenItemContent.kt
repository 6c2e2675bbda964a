package `fun`.harshit.keelgym.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.composableLambda
import `fun`.harshit.keelgym.data.TrashRepo
import kotlin.jvm.internal.Lambda
import app.ui.AnimationSpecs
import widgets.AppIcons
import app.ui.FormComponents
import app.ui.LabeledAction
import widgets.Snack
import app.ui.ThemeParser

class TodayScreenItemContent(private val items: List<RecentItem>, private val snack: Snack, private val onNav: (Any) -> Unit, private val askDelete: MutableState<Any?>) : Lambda<Unit>(4), (LazyItemScope, Int, Composer, Int) -> Unit {

    override fun invoke(scope: LazyItemScope, index: Int, composer: Composer, changed: Int) {
        var dirty = changed
        // When the caller hasn't settled whether scope changed, ask the composer and record 4 for
        // changed or 2 for unchanged.
        if ((changed and 6) == 0) {
            dirty = changed or (if (composer.changed(scope)) 4 else 2)
        }
        if ((changed and 48) == 0) {
            dirty = dirty or (if (composer.changed(index)) 32 else 16)
        }
        // Neither scope nor index changed: nothing to recompose
        if ((dirty and 147) == 146 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        val item: RecentItem = this.items.get(index)
        composer.startReplaceableGroup(-590018427)
        val cls = item.classic
        val sess = item.native
        // Each item carries either a classic or a native entry; when classic is null, native must
        // be non-null or the `!!` throws.
        val tgt: TrashRepo.Target = if (cls != null) classicTarget(cls.id) else nativeTarget(sess!!.id)
        // A classic title is used as is, while a blank native title falls back to "Workout".
        val label = cls?.title ?: sess!!.title.let { if (it.isBlank()) "Workout" else it }
        val modifier = AnimationSpecs.animateItemPlacement(scope)
        val icon = AppIcons.delete
        val errorColor = ThemeParser.currentTheme().errorColor
        composer.startReplaceableGroup(-1543045129)
        // Rebuild the delete action whenever snack, target or label changes, so a reused row never
        // deletes the previous row's target.
        val invalid = (composer.changedInstance(this.snack) or composer.changed(tgt)) or composer.changed(label)
        var value = composer.rememberedValue()
        if (invalid || value == Composer.Empty) {
            value = DeleteActionLambda(this.snack, tgt, label)
            composer.updateRememberedValue(value)
        }
        val action = value as () -> Unit
        composer.endReplaceableGroup()
        FormComponents.ConfirmDialog(modifier, null, LabeledAction("Delete", icon, errorColor, action), false, composableLambda(composer, 82523553, true, DeleteRowContent(tgt, label, cls, this.onNav, sess, this.askDelete)), composer, 24576, 10)
        composer.endReplaceableGroup()
    }
}
