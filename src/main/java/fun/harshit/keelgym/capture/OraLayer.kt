package `fun`.harshit.keelgym.capture

/** A raster layer of an .ora image, held as PNG bytes. */
class OraLayer(val name: String, val png: ByteArray, val visible: Boolean, val opacity: Float)
