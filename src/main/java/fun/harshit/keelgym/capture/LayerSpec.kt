package `fun`.harshit.keelgym.capture

/**
 * Per-layer metadata: a stable id, the owner-list number, a label, and what the layer represents.
 * [colorToken] names the colour the layer draws with; [defaultOn] is the initial toggle state;
 * [heuristic] marks layers whose output is an estimate.
 */
class LayerSpec(
    val id: String,
    val number: Int,
    val label: String,
    val represents: String,
    val colorToken: String,
    val defaultOn: Boolean,
    val heuristic: Boolean = false,
)
