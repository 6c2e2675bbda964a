package `fun`.harshit.keelgym.capture

/** One layer's metadata paired with its primitives. */
class LayerDraw(val spec: LayerSpec, val prims: List<Prim>)
