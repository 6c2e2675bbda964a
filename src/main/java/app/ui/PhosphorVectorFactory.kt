package app.ui

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathParser
import androidx.compose.ui.unit.dp

/**
 * Builds Phosphor icon vectors: the regular icon, the filled icon, the icon mirrored for
 * right-to-left layouts, and the icon turned 180 degrees.
 */
class PhosphorVectorFactory(private val iconSpec: VectorIcon, private val variant: Int) : () -> ImageVector {

    override fun invoke(): ImageVector {
        val v = this.iconSpec
        return when (this.variant) {
            // The regular and RTL icons read their path string from v.tint, while the fill
            // icon reads v.pathData.
            0 -> VectorIcon.buildVectorIcon("ph-" + v.name, v.tint, false)
            1 -> VectorIcon.buildVectorIcon("ph-" + v.name + "-fill", v.pathData, false)
            2 -> VectorIcon.buildVectorIcon("ph-" + v.name + "-rtl", v.tint, true)
            else -> {
                // A 256 by 256 viewport drawn at 24 by 24, so one unit is 24/256 of a size unit.
                val createRotated = ImageVector.Builder("ph-" + v.name + "-180", 24.dp, 24.dp, 256.0f, 256.0f)
                // Rotation of 180 around (128, 128), the centre of the 256 by 256 viewport, turns
                // the icon in place.
                createRotated.addGroup("", 180.0f, 128.0f, 128.0f)
                // An absent parse result gives a group with no path nodes.
                val paths = PathParser().parsePathString(v.tint).toNodes()
                createRotated.addPath(paths, fill = SolidColor(Color.Black))
                // Close the rotated group and attach it to its parent.
                createRotated.clearGroup()
                createRotated.build()
            }
        }
    }
}
