/*
 * Resolves a semantic icon name to an ImageVector: a fixed table maps each name to an asset name
 * plus a weight, and find checks the current theme, reads that table, looks the asset up in
 * IconSetRegistry and picks one of its properties by the weight's ordinal. If any step finds
 * nothing, find returns null, so the registry must already hold an asset before a lookup of it can
 * succeed.
 */
package app.ui

import androidx.compose.ui.graphics.vector.ImageVector
import app.ui.IconVariant as IconSpec

/** Semantic icon name -> Phosphor asset + variant. */
object PhosphorIcons {

    /**
     * A name mapped to null and a name missing from the map both make find return null. Some
     * assets are shared: "Clock" and "Snooze" both use "clock", and "ChevronUp" reuses
     * "caret-down" with a different weight. Entries given only an asset name take IconSpec's
     * default weight.
     */
    private val icons: Map<String, IconSpec?> = mapOf(
        // Navigation
        "Search" to IconSpec("magnifying-glass"),
        "Settings" to IconSpec("gear"),
        "Refresh" to IconSpec("arrow-clockwise"),
        "More" to IconSpec("dots-three"),
        "Menu" to IconSpec("list"),
        // Actions
        "Add" to IconSpec("plus"),
        "Close" to IconSpec("x"),
        "Back" to IconSpec("caret-left", IconWeight.Mirrored),
        "Check" to IconSpec("check"),
        "Edit" to IconSpec("pencil-simple"),
        "Delete" to IconSpec("trash"),
        "Share" to IconSpec("share-network"),
        "Send" to IconSpec("paper-plane-tilt", IconWeight.Mirrored),
        "Lock" to IconSpec("lock"),
        // Status
        "Bell" to IconSpec("bell"),
        "Info" to IconSpec("info"),
        "Warning" to IconSpec("warning-circle"),
        "Person" to IconSpec("user"),
        "Star" to IconSpec("star", IconWeight.Fill),
        "Calendar" to IconSpec("calendar-blank"),
        // Arrows
        "ChevronDown" to IconSpec("caret-down"),
        "ChevronUp" to IconSpec("caret-down", IconWeight.Rotated180),
        "ChevronRight" to IconSpec("caret-right", IconWeight.Mirrored),
        "ChevronLeft" to IconSpec("caret-left", IconWeight.Mirrored),
        // App sections
        "Home" to IconSpec("house", IconWeight.Fill),
        "HomeOutline" to IconSpec("house"),
        "Book" to IconSpec("book-open", IconWeight.Fill),
        "BookOutline" to IconSpec("book-open"),
        "Chart" to IconSpec("chart-line-up", IconWeight.Fill),
        "ChartOutline" to IconSpec("chart-line-up"),
        "Mic" to IconSpec("microphone", IconWeight.Fill),
        "Clock" to IconSpec("clock"),
        "Remove" to IconSpec("minus"),
        "Snooze" to IconSpec("clock"),
        "Bookmark" to IconSpec("bookmark-simple"),
        // Icons without a Phosphor counterpart
        "Play" to null,
        "Paw" to null,
        "PawOutline" to null,
        "Dish" to null,
        "DishOutline" to null,
        "Toolbox" to null,
        "ToolboxOutline" to null,
        "Sparkle" to null,
        "SparkleOutline" to null,
        "Expand" to null,
        "SkipNext" to null,
        "SkipPrevious" to null,
        "PlayPause" to null,
        "VolumeUp" to null,
        "VolumeDown" to null,
        "VolumeMute" to null,
        "Pause" to null,
        "Headphones" to null,
        "HeadphonesOutline" to null,
        "Download" to null,
        "Rewind" to null,
        "Forward" to null,
    )

    fun find(name: String): ImageVector? {
        // The theme is read on every call and nothing is cached, so the same name can resolve
        // differently after AppState.currentTheme changes.
        val theme = AppState.currentTheme
        // Every lookup yields null unless the current theme's icon set is exactly
        // "phosphor", so callers need their own fallback icon.
        if (theme.prefs.iconSet != "phosphor") return null
        val dims = icons[name] ?: return null

        // A spec whose asset name has no registry entry also returns null rather than failing.
        val iconSet = IconSetRegistry.iconSets[dims.iconName] ?: return null

        // The variant is picked by the transform's position in its enum.
        return when (dims.weight.ordinal) {
            // Each branch uses an as cast, which throws ClassCastException if the stored value is
            // not an ImageVector.
            0 -> iconSet.viewport.value as ImageVector
            1 -> iconSet.size.value as ImageVector
            2 -> iconSet.pathSpec.value as ImageVector
            // An ordinal of 4 or more reaches the else branch and throws
            // NoWhenBranchMatchedException instead of returning null.
            3 -> iconSet.fillRule.value as ImageVector
            else -> throw NoWhenBranchMatchedException()
        }
    }
}
