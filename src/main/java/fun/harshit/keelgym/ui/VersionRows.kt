/*
 * Draws one chip per analysis version returned by captureReviewVersions and highlights the chip
 * for the analysis currently shown. Clicking a chip stores its position in the shared viewing
 * state through setCaptureReviewViewing.
 */
package `fun`.harshit.keelgym.ui

import C.z0_2
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import app.ui.UiComponents
import `fun`.harshit.keelgym.capture.MovementAnalysis

private class VersionRows(
    private val versions: MutableState<List<MovementAnalysis>>,
    private val analysis: MovementAnalysis,
    private val viewing: MutableIntState,
) {
    @Composable
    operator fun invoke(ce: z0_2) {
        // Each label comes from the version number and origin. For example, version 2 with origin
        // "manual" gives "v2 edited"; any other origin gives "v2 auto".
        captureReviewVersions(versions).forEachIndexed { i, version ->
            val tag = "v${version.version}" +
                if (version.origin == "manual") " edited" else " auto"
            // Keyed on viewing, i and versions, so the click lambda is rebuilt when any of them
            // changes.
            val action = remember(viewing, i, versions) {
                { selectVersion(i, versions, viewing) }
            }
            // A chip is selected when its index equals the position of analysis in the list; if
            // analysis is absent, indexOf returns -1 and no chip is selected.
            UiComponents.drawChip(
                text = tag,
                selected = i == captureReviewVersions(versions).indexOf(analysis),
                onAction = action,
            )
        }
    }
    companion object {
        private fun selectVersion(
            i: Int,
            versions: MutableState<List<MovementAnalysis>>,
            viewing: MutableIntState,
        ) {
            // For example, with three versions, clicking index 2 stores -1 and clicking index 1
            // stores 1.
            val latest = captureReviewVersions(versions).lastIndex
            // The newest version is stored as -1.
            setCaptureReviewViewing(viewing, if (i == latest) -1 else i)
        }
    }
}
