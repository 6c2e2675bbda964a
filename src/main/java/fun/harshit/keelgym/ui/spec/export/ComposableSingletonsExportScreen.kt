/*
 * Fixed parts of the export screen: a hint item for a lazy list saying files are made on the
 * phone, and a column block that warns in two lines when private data is included.
 */
package `fun`.harshit.keelgym.ui.spec.export

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import `fun`.harshit.keelgym.ui.Hint
import app.ui.themeTokens as currentTheme

/**
 * Each part is a lambda stored once in this object and shared by every caller.
 */
internal object ComposableSingletonsExportScreen {
    /**
     * Needs a LazyItemScope receiver, so it runs inside a lazy list item block.
     */
    val onDeviceHint: @Composable LazyItemScope.() -> Unit = {
        Hint("Your data is yours. Files are made on this phone and only leave it when you share or save them.")
    }

    // Warning shown while private data is included in the export.
    val sensitiveDataWarning: @Composable ColumnScope.() -> Unit = {
        Text(
            text = "Private data is on",
            color = currentTheme().warning,
            style = currentTheme().type.title,
        )
        Text(
            text = "Anyone who gets the file can read it. Share it only with people you trust, and delete the copy when you are done.",
            color = currentTheme().muted,
            style = currentTheme().type.body,
        )
    }
}
