package `fun`.harshit.keelgym.ui

import `fun`.harshit.keelgym.data.CrashLog
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.ComposeUiNode
import app.ui.SpacingTokens
import app.ui.UiComponents

/**
 * Body of the "About this app" section: a version hint in a padded box, then a row that sets
 * report to true.
 */
internal class AboutContent(private val report: MutableState<Boolean>) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }

        // Box holding the version hint
        val modifier = androidx.compose.foundation.layout.a_2.j(
            Modifier,
            SpacingTokens.spacingXs,
            SpacingTokens.spacingMd
        )
        val measurePolicy = C.s.e(Alignment.TopStart, false)
        val compositeKeyHash = composer.compoundKeyHash
        val localMap = composer.currentCompositionLocalMap
        val materialized = i0.a_2.d(composer, modifier)
        composer.startReusableNode()
        // A node is created only on first composition and reused afterwards. The setters below run
        // on both paths.
        if (composer.inserting) {
            composer.createNode(ComposeUiNode.Constructor)
        } else {
            composer.useNode()
        }

        W.e_2.X(ComposeUiNode.SetMeasurePolicy, composer, measurePolicy)
        W.e_2.X(ComposeUiNode.SetResolvedCompositionLocals, composer, localMap)
        val setCompositeKeyHash = ComposeUiNode.SetCompositeKeyHash
        // The key hash is applied only when it is new or differs from the stored copy.
        if (composer.inserting || composer.rememberedValue() != compositeKeyHash) {
            composer.updateRememberedValue(compositeKeyHash)
            composer.apply(compositeKeyHash, setCompositeKeyHash)
        }

        W.e_2.X(ComposeUiNode.SetModifier, composer, materialized)
        // The version text is a literal, so it never follows the build on its own.
        ComponentsKt.Hint("Keel Gym 0.10.0 (18)", null, composer, 0, 2)
        composer.endNode()

        // This is read during composition, so the subtitle reflects the log as of this content's
        // latest recomposition.
        val subtitle: String = if (CrashLog.hasProblems()) {
            "An error was recorded. View and share it."
        } else {
            "View or share the error log"
        }

        val icon = `ComposableSingletons$MoreSettingsKt`.INSTANCE.`getLambda_45$app_release`()
        composer.startReplaceGroup(491529566)
        var onReport: Any? = composer.rememberedValue()
        // Cached once, with no changed() check. The lambda keeps the report state from the first
        // composition, so callers must keep passing the same MutableState.
        if (onReport === Composer.Empty) {
            onReport = { report.value = true }
            composer.updateRememberedValue(onReport)
        }
        composer.endReplaceGroup()

        UiComponents.showSettingRow(
            "Report a problem",
            null,
            subtitle,
            icon,
            null,
            onReport as () -> Unit,
            false,
            true,
            composer,
            12782598,
            82
        )
    }
}
