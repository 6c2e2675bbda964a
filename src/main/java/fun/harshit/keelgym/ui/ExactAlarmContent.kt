/*
 * Draws a padded box holding a column whose contents depend on Alarms.canExact: either a single
 * hint, or a hint plus a tonal button that opens the system permission screen. The class is itself
 * the composable body and drives the Composer directly. It opens the box node, then the column
 * node, emits the chosen branch inside its own replace group, and closes both nodes in reverse
 * order. The button callback is cached in the slot table and keyed on the context.
 */
package `fun`.harshit.keelgym.ui

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.materializeModifier
import androidx.compose.ui.node.ComposeUiNode
import `fun`.harshit.keelgym.service.Alarms
import app.ui.ButtonVariant
import app.ui.SpacingTokens
import app.ui.UiComponents

/**
 * Shows whether exact alarms are allowed; when they are not, explains that
 * reminders can be late and offers a button that asks for the permission.
 */
internal class ExactAlarmContent(private val ctx: Context) : Function2<Composer, Int, Unit> {
    override operator fun invoke(
        composer: Composer,
        changed: Int
    ) {
        // When the low two bits of changed are 2 and the composer says it may skip, the earlier
        // output is kept and nothing below runs, so canExact is not checked again on that pass.
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        val boxModifier = Modifier.padding(horizontal = SpacingTokens.spacingXs, vertical = SpacingTokens.spacingMd)
        val context: Context = ctx
        val boxPolicy = maybeCachedBoxMeasurePolicy(Alignment.TopStart, false)
        val boxKeyHash = composer.compoundKeyHash
        val boxLocals = composer.currentCompositionLocalMap
        val boxMaterialized = composer.materializeModifier(boxModifier)
        // On first insertion a new ComposeUiNode is created, and on recomposition the existing
        // node is reused. In both cases the measure policy, composition locals and modifier are
        // then written through Updater.
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(ComposeUiNode.Constructor)
        } else {
            composer.useNode()
        }
        Updater<ComposeUiNode>(composer).set(boxPolicy, ComposeUiNode.SetMeasurePolicy)
        Updater<ComposeUiNode>(composer).set(boxLocals, ComposeUiNode.SetResolvedCompositionLocals)
        // The compound key hash is stored in the slot and applied to the node only on insertion or
        // when it differs from the stored one.
        if (composer.inserting || composer.rememberedValue() != boxKeyHash) {
            composer.updateRememberedValue(boxKeyHash)
            composer.apply(boxKeyHash, ComposeUiNode.SetCompositeKeyHash)
        }
        Updater<ComposeUiNode>(composer).set(boxMaterialized, ComposeUiNode.SetModifier)

        // Children are stacked top to bottom, spacingMd apart and aligned to the start edge.
        val columnPolicy = columnMeasurePolicy(
            Arrangement.spacedBy(SpacingTokens.spacingMd), Alignment.Start, composer, 0
        )
        val columnKeyHash = composer.compoundKeyHash
        val columnLocals = composer.currentCompositionLocalMap
        val columnMaterialized = composer.materializeModifier(Modifier)
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(ComposeUiNode.Constructor)
        } else {
            composer.useNode()
        }
        Updater<ComposeUiNode>(composer).set(columnPolicy, ComposeUiNode.SetMeasurePolicy)
        Updater<ComposeUiNode>(composer).set(columnLocals, ComposeUiNode.SetResolvedCompositionLocals)
        if (composer.inserting || composer.rememberedValue() != columnKeyHash) {
            composer.updateRememberedValue(columnKeyHash)
            composer.apply(columnKeyHash, ComposeUiNode.SetCompositeKeyHash)
        }
        Updater<ComposeUiNode>(composer).set(columnMaterialized, ComposeUiNode.SetModifier)
        // canExact is read on every pass that is not skipped, so the branch shown follows the
        // current permission whenever this content recomposes. Each branch has its own replace
        // group, which keeps the two branches' slots apart.
        if (Alarms.canExact(context)) {
            composer.startReplaceGroup(-629421684)
            Hint(
                "Exact alarms are allowed.", null, composer, 6,
                2
            )
            composer.endReplaceGroup()
        } else {
            composer.startReplaceGroup(1962821938)
            Hint(
                "Android has not allowed exact alarms. Reminders still fire but can be a few minutes late.",
                null, composer, 6, 2
            )
            composer.startReplaceGroup(-629415792)
            // The button callback is kept in the slot table and rebuilt only when the context
            // instance changes or the slot is still empty. Later passes therefore hand the button
            // the same lambda, and the replace group keeps this slot apart from the button's own.
            val contextChanged = composer.changedInstance(context)
            var remember2 = composer.rememberedValue()
            if (contextChanged || remember2 === Composer.Empty) {
                remember2 = { requestExactAlarm(context) }
                composer.updateRememberedValue(remember2)
            }
            composer.endReplaceGroup()
            @Suppress("UNCHECKED_CAST")
            val onAllow = remember2 as Function0<Unit>
            val title = "Allow exact alarms"
            val topPadding = Modifier.padding(top = SpacingTokens.spacingMd)
            val tonal = ButtonVariant.Tonal
            UiComponents.showActionButton(
                title,
                onAllow,
                topPadding,
                tonal,
                null,
                false,
                null,
                null,
                composer,
                3078,
                0xf0
            )
            composer.endReplaceGroup()
        }
        // The first endNode closes the column and the second closes the box, matching the two
        // startReusableNode calls.
        composer.endNode()
        composer.endNode()
    }

    companion object {
        // Opens the system screen for the exact alarm permission; a failure to start it is ignored.
        private fun requestExactAlarm(context: Context) {
            // startActivity throws when no activity handles the intent, and runCatching drops that
            // exception.
            runCatching {
                context.startActivity(
                    Alarms.requestExactIntent(context)
                )
            }
        }
    }
}
