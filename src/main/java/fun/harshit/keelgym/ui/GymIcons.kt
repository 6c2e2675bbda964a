/*
 * Turns SVG path strings into Compose ImageVectors, one per icon, each produced by the private
 * build helper inside a lazy delegate, so no path is parsed until its icon is first read. The
 * lowercase getters at the end forward to the same lazy properties, so both spellings of a name
 * yield one shared vector.
 */
package `fun`.harshit.keelgym.ui

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathParser
import androidx.compose.ui.unit.dp

/**
 * 24dp line icons built lazily from SVG path data. Filled icons use a solid black fill;
 * the others are drawn with a 2px round-capped, round-joined black stroke.
 */
object GymIcons {

    private fun build(name: String, path: String, filled: Boolean): androidx.compose.ui.graphics.vector.ImageVector {
        // Each M in the string starts a new subpath, so multi-stroke icons such as Food become one
        // node list drawn with a single stroke.
        val nodes = PathParser().parsePathString(path).toNodes()
        // The viewport matches the default size, so one path unit is one dp and a stroke width of
        // 2 draws about 2dp wide; autoMirror false keeps icons unflipped in right-to-left layouts.
        val builder = androidx.compose.ui.graphics.vector.ImageVector.Builder(
            defaultWidth = 24.dp, defaultHeight = 24.dp, viewportWidth = 24f, viewportHeight = 24f,
            autoMirror = false, name = name
        )
        if (filled) {
            builder.addPath(nodes, fill = SolidColor(Color.Black))
        } else {
            // A null fill keeps open subpaths, like the Pulse zigzag, from being closed into
            // filled shapes, so only the outline is drawn.
            builder.addPath(
                nodes, fill = null,
                stroke = SolidColor(Color.Black), strokeLineWidth = 2f,
                strokeLineCap = StrokeCap.Round, strokeLineJoin = StrokeJoin.Round
            )
        }
        return builder.build()
    }

    /**
     * The default lazy delegate is synchronized, so concurrent first reads still build the vector
     * once and later reads return that instance.
     */
    val Heart: ImageVector by lazy { build("GymHeart", "M12 20s-7-4.4-7-10a4 4 0 0 1 7-2.5A4 4 0 0 1 19 10c0 5.6-7 10-7 10z", false) }
    val Drop: ImageVector by lazy { build("GymDrop", "M12 3s6 6.5 6 11a6 6 0 0 1-12 0c0-4.5 6-11 6-11z", false) }
    val Food: ImageVector by lazy { build("GymFood", "M7 3v8 M5 3v5a2 2 0 0 0 4 0V3 M7 11v10 M17 3c-2 2-3 5-3 8h3v10", false) }
    val Scale: ImageVector by lazy {
        build(
            "GymScale",
            "M5 4h14a1 1 0 0 1 1 1v14a1 1 0 0 1-1 1H5a1 1 0 0 1-1-1V5a1 1 0 0 1 1-1z M8 10a4 4 0 0 1 8 0 M12 10l1.8-2.4", false
        )
    }
    val Bolt: ImageVector by lazy { build("GymBolt", "M13 2L5 14h6l-1 8 8-12h-6z", false) }
    val Steps: ImageVector by lazy { build("GymSteps", "M8 4c2 0 3 2 3 4s-1 3-2 3-3-1-3-3 0-4 2-4z M16 11c2 0 3 2 3 4s-1 3-2 3-3-1-3-3 0-4 2-4z M9 14v2 M15 6v2", false) }
    val Moon: ImageVector by lazy { build("GymMoon", "M20 14.5A8 8 0 0 1 9.5 4a8 8 0 1 0 10.5 10.5z", false) }
    val Pulse: ImageVector by lazy { build("GymPulse", "M3 12h4l2-6 4 12 2-6h6", false) }
    val Undo: ImageVector by lazy { build("GymUndo", "M9 14L4 9l5-5 M4 9h10a6 6 0 0 1 0 12h-3", false) }
    val Timer: ImageVector by lazy { build("GymTimer", "M12 6a8 8 0 1 0 0.01 0z M12 10v4l2.5 1.5 M9 2h6", false) }
    /**
     * Dumbbell is the only icon passed true; its five closed rectangles render as solid blocks
     * rather than outlines.
     */
    val Dumbbell: ImageVector by lazy { build("GymDumbbell", "M3 9h2v6H3z M5 6h3v12H5z M8 11h8v2H8z M16 6h3v12h-3z M19 9h2v6h-2z", true) }
    val Scan: ImageVector by lazy {
        build(
            "GymScan", "M4 8V5a1 1 0 0 1 1-1h3 M16 4h3a1 1 0 0 1 1 1v3 M20 16v3a1 1 0 0 1-1 1h-3 M8 20H5a1 1 0 0 1-1-1v-3 M7 12h10", false
        )
    }
    val Pill: ImageVector by lazy { build("GymPill", "M8.5 3.5a4.5 4.5 0 0 1 6.4 6.4l-7 7a4.5 4.5 0 0 1-6.4-6.4z M5.5 8.5l6 6", false) }
    val Layers: ImageVector by lazy { build("GymLayers", "M12 3l9 5-9 5-9-5z M3 12l9 5 9-5 M3 16l9 5 9-5", false) }
    val Trophy: ImageVector by lazy { build("GymTrophy", "M7 4h10v5a5 5 0 0 1-10 0z M7 6H4v1a3 3 0 0 0 3 3 M17 6h3v1a3 3 0 0 1-3 3 M12 14v4 M8 20h8", false) }

    // The names the screens read the icons by.
    val heart @JvmName("heart") get() = Heart
    val drop @JvmName("drop") get() = Drop
    val timer @JvmName("timer") get() = Timer
    val dumbbell @JvmName("dumbbell") get() = Dumbbell
    val scan @JvmName("scan") get() = Scan
    val pill @JvmName("pill") get() = Pill
    val layers @JvmName("layers") get() = Layers
    val trophy @JvmName("trophy") get() = Trophy
}
