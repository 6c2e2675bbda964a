/*
 * Text label primitive placed at (x, y), sized relative to the drawing by sizeFrac.
 */
package `fun`.harshit.keelgym.capture

class PText(val x: Double, val y: Double, val text: String, val sizeFrac: Double,
            override val tone: String? = null) : Prim()
