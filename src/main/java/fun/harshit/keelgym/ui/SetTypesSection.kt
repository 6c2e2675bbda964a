package `fun`.harshit.keelgym.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.rememberComposableLambda
import app.ui.UiComponents

internal class SetTypesSection(private val typeDlgState: MutableState<Boolean>) :
    Function3<LazyItemScope, Composer, Int, Unit> {
    override fun invoke(
        items: LazyItemScope,
        composer: Composer,
        changed: Int
    ) {
        // The header is skipped only when the flags match the unchanged pattern and the composer
        // is skipping.
        if ((changed and 17) == 16) {
            if (composer.skipping) {
                composer.skipToGroupEnd()
                return
            }
        }

        // SetTypesContent becomes the header body. typeDlgState is passed through so the add
        // button can open the dialog.
        UiComponents.showHeader(
            null,
            "Set types",
            "Warm-up, drop, cluster, myo, failure and partial are built in",
            0,
            rememberComposableLambda(
                1124837379,
                true,
                SetTypesContent(typeDlgState),
                composer
            ),
            composer,
            28080,
            1
        )
    }
}
