package `fun`.harshit.keelgym.ui

import C.z0_2
import androidx.compose.runtime.Composable

// Empty slot content.
internal val emptyComponentContent: @Composable z0_2.() -> Unit =
    { }
