package app.ui

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathParser
import androidx.compose.ui.unit.dp

class VectorIcon(@JvmField val name: String, @JvmField val pathData: String, @JvmField val tint: String) {
    /**
     * Each of the four derived fields gets its own PhosphorVectorFactory with this instance and a
     * distinct index from 0 to 3.
     */
    @JvmField val viewport: Lazy<ImageVector> = lazy(PhosphorVectorFactory(this, 0))
    @JvmField val size: Lazy<ImageVector> = lazy(PhosphorVectorFactory(this, 1))
    @JvmField val pathSpec: Lazy<ImageVector> = lazy(PhosphorVectorFactory(this, 2))
    @JvmField val fillRule: Lazy<ImageVector> = lazy(PhosphorVectorFactory(this, 3))

    companion object {
        @JvmStatic
        fun buildVectorIcon(name: String, path: String, emptyFill: Boolean): ImageVector {
            val f = 24
            val vectorBuilder = ImageVector.Builder(name, f.dp, f.dp, 256.0f, 256.0f, autoMirror = emptyFill)
            // The parsed nodes are passed straight on; an empty path gives an empty list.
            val list = PathParser().parsePathString(path).toNodes()
            vectorBuilder.addPath(list, fill = SolidColor(Color.Black))
            return vectorBuilder.build()
        }
    }
}
