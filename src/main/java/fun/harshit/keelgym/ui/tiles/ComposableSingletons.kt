package `fun`.harshit.keelgym.ui.tiles

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable

/** Slot content that draws nothing. */
internal val EmptyContent: @Composable BoxScope.() -> Unit = {}
