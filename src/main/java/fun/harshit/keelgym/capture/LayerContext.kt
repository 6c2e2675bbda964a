package `fun`.harshit.keelgym.capture

/**
 * Everything a layer needs: the capture, its analysis and the matched issues.
 */
class LayerContext(
    val capture: MovementCapture,
    val analysis: MovementAnalysis?,
    val issues: List<IssueFlag> = emptyList(),
    /** Optional prescription text. */
    val specText: String? = null,
    /** Optional reviewed reference. */
    val reference: ReferenceOverlay? = null,
)
